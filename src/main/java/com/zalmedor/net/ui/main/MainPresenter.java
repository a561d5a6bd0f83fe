package com.zalmedor.net.ui.main;

import com.zalmedor.net.data.DataManager;
import com.zalmedor.net.injection.ConfigPersistent;
import com.zalmedor.net.ui.base.BasePresenter;

import javax.inject.Inject;

import rx.Subscription;

@ConfigPersistent
public class MainPresenter extends BasePresenter<MainMvpView> {

    private final DataManager mDataManager;
    private Subscription mSubscription;

    @Inject
    public MainPresenter(DataManager dataManager) {
        mDataManager = dataManager;
    }

    @Override
    public void attachView(MainMvpView mvpView) {
        super.attachView(mvpView);
    }

    @Override
    public void detachView() {
        super.detachView();
        if (mSubscription != null) mSubscription.unsubscribe();
    }
}
