/*
 * Callbacks the login presenter uses to drive the screen: progress, validation, success with the
 * server reply, and error codes.
 */
package com.zalmedor.net.ui.login;

import com.zalmedor.net.ui.base.MvpView;

import org.json.JSONObject;

public interface LoginMvpView extends MvpView {
    void showProgressDialog();
    void stopProgressDialog();
    void showLoginSuccessful(JSONObject response);
    boolean validateLogin(String appId);
    void showError(String errorCode);
}
