/*
 * View contract for the main screen: show ribots, an empty list or a load error, or exit.
 */
package com.zalmedor.net.ui.main;

import com.zalmedor.net.data.model.Ribot;
import com.zalmedor.net.ui.base.MvpView;

import java.util.List;

public interface MainMvpView extends MvpView {

    void showRibots(List<Ribot> ribots);

    void showError();

    void showRibotsEmpty();

    void doExitApp();
}
