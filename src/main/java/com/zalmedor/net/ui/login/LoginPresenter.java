/*
 * Runs the app-id login. It asks the attached view to validate the id, shows progress, posts the
 * encoded request and routes the JSON reply back to the view as either success or an error code. A
 * view must be attached before doLogin, since each step calls getMvpView().
 */
package com.zalmedor.net.ui.login;

import android.util.Log;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.zalmedor.net.data.DataManager;
import com.zalmedor.net.injection.ConfigPersistent;
import com.zalmedor.net.ui.base.BasePresenter;
import com.zalmedor.net.util.Fin;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscription;

@ConfigPersistent
public class LoginPresenter extends BasePresenter<LoginMvpView> {

    private static final String TAG = "LoginPresenter";
    private final DataManager mDataManager;
    private Subscription mSubscription;

    @Inject
    public LoginPresenter(DataManager dataManager) {
        mDataManager = dataManager;
    }


    @Override
    public void attachView(LoginMvpView mvpView) {
        super.attachView(mvpView);
    }

    @Override
    public void detachView() {
        super.detachView();
        if (mSubscription != null) mSubscription.unsubscribe();
    }

    public void doLogin(String appId) {
        // Validation and its warning belong to the view, so a rejected id ends here before any
        // progress is shown.
        if (!getMvpView().validateLogin(appId)) return;

        getMvpView().showProgressDialog();

        JSONObject requestJson = new JSONObject();
        try {
            requestJson.put("app_id", appId);
            // The request carries the id plus two device fields fixed to "0". The whole JSON
            // string is encoded by Fin.encodeData and sent as the raw body.
            requestJson.put("app_imei", "0");
            requestJson.put("app_android_id", "0");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d(TAG,"data original => "+requestJson.toString());
        String dataEncoded = Fin.encodeData(requestJson.toString());
        Log.d(TAG,"data encoded => "+dataEncoded);
        // add handler login api
        AndroidNetworking.post(Fin.ENDPOINT_API+"login")
                .addStringBody(dataEncoded)
                .setTag("login")
                .setPriority(Priority.MEDIUM)
                .build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d(TAG,"response => "+response.toString());
                try {
                    Boolean statusLogin = response.getBoolean("success");
                    // A reply counts as success only when its success flag is true; otherwise its
                    // error_code goes to the view. A reply lacking either key falls to the catch
                    // below.
                    if(statusLogin) {
                        getMvpView().showLoginSuccessful(response);
                    } else {
                        String keyError = response.getString("error_code");
                        getMvpView().showError(keyError);
                    }
                } catch (JSONException e) {
                    getMvpView().showError("io_apk_2");
                }
            }

            @Override
            public void onError(ANError anError) {
                // Transport and HTTP failures map to one fixed code, distinct from the one used
                // for an unreadable reply.
                getMvpView().showError("io_apk_1");
                Log.d(TAG,"response error => "+anError.getResponse());
            }
        });
    }


}
