/*
 * Empty presenter scoped to the ConfigPersistentComponent, so the same instance survives a
 * rotation along with that component.
 */
package com.zalmedor.net.ui.main;

import com.zalmedor.net.injection.ConfigPersistent;
import com.zalmedor.net.ui.base.BasePresenter;

import javax.inject.Inject;

/**
 * MainActivity only attaches and detaches itself; BasePresenter holds the view.
 */
@ConfigPersistent
public class MainPresenter extends BasePresenter<MainMvpView> {

    @Inject
    public MainPresenter() {
    }
}
