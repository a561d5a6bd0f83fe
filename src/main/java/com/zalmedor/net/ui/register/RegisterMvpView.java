/*
 * The contract RegisterPresenter uses to drive the registration screen: validate the email, show
 * and stop progress, and report success, failure or an error.
 */
package com.zalmedor.net.ui.register;

import com.zalmedor.net.ui.base.MvpView;

public interface RegisterMvpView extends MvpView {

    void showProgressDialog();

    void stopProgressDialog();

    void showRegisterSuccessful();

    void showRegisterFailed(String message);

    void showError(String throwableMessage);

    boolean validateRegister(String email);

    //handling error throwable
    String getMessage(String throwableMessage);

}
