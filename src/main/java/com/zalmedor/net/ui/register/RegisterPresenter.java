/*
 * Presenter for registration. doRegister asks the attached view to validate the email and stops if
 * that fails; otherwise it shows progress and later reports success to the view through a Handler.
 * detachView also unsubscribes mSubscription when it is set.
 */
package com.zalmedor.net.ui.register;

import android.os.Handler;

import com.zalmedor.net.data.DataManager;
import com.zalmedor.net.ui.base.BasePresenter;

import javax.inject.Inject;

import rx.Subscription;

public class RegisterPresenter extends BasePresenter<RegisterMvpView> {

    private final DataManager mDataManager;
    private Subscription mSubscription;

    @Inject
    public RegisterPresenter(DataManager dataManager) {
        mDataManager = dataManager;
    }

    @Override
    public void attachView(RegisterMvpView mvpView) {
        super.attachView(mvpView);
    }

    @Override
    public void detachView() {
        super.detachView();
        if (mSubscription != null) mSubscription.unsubscribe();
    }

    public void doRegister(String email) {

        // validateRegister also sets the field error, so returning here still leaves the user a
        // message.
        if (!getMvpView().validateRegister(email)) {
            return;
        }

        getMvpView().showProgressDialog();

        // registration is simulated: report success after a fixed delay
        new Handler().postDelayed(
                new Runnable() {
                    // Runs 3000 ms after posting, on the looper of the thread that called
                    // doRegister, which is the UI thread when the call comes from the button.
                    public void run() {
                        getMvpView().showRegisterSuccessful();
                    }
                }, 3000L);
    }
}
