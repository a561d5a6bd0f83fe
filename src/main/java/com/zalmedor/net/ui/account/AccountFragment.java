/*
 * Account tab that routes row clicks to the account, notification and about screens and performs
 * logout. Logout builds a JSON body from the stored company and employee ids, encodes it with Fin,
 * posts it to the logout endpoint and, on success, clears preferences and restarts the app at
 * SplashActivity; failures show a message looked up from an error code. A single ProgressDialog
 * created in onCreateView is shown before the request and dismissed on response, on error or on
 * resume.
 */
package com.zalmedor.net.ui.account;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.zalmedor.net.ZalmedorApplication;
import com.zalmedor.net.R;
import com.zalmedor.net.data.local.PreferencesHelper;
import com.zalmedor.net.data.model.DataUser;
import com.zalmedor.net.data.remote.FinService;
import com.zalmedor.net.ui.splash.SplashActivity;
import com.zalmedor.net.util.AlerterHelper;
import com.zalmedor.net.util.DialogFactory;
import com.zalmedor.net.util.Fin;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountFragment extends Fragment {
    private static final String TAG = AccountFragment.class.getSimpleName();
    public static String TITLE = "";

    View mRootView;
    private ProgressDialog mProgressDialog;
    private FinService finService;

    private DataUser mDataUser;
    private PreferencesHelper mPreferencesHelper;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment host adds the returned view to the container
        // itself.
        mRootView = inflater.inflate(R.layout.fragment_account, container, false);
        initData();
        initComponent(savedInstanceState);
        return mRootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Closes a dialog that is still showing when the user comes back, for example after
        // leaving the screen while a logout request was pending.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * Ids other than the four rows fall through the switch and do nothing.
     */
    public void actionClick(View view) {
        switch (view.getId()) {
            case R.id.lyt_account:
                startActivity(new Intent(getActivity(), EditAccountActivity.class));
                break;
            case R.id.lyt_notifications_and_sounds:
                startActivity(new Intent(getActivity(), EditNotificationsAndSounds.class));
                break;
            case R.id.lyt_about_app:
                startActivity(new Intent(getActivity(), AboutAppActivity.class));
                break;
            case R.id.lyt_logout:
                actionLogout();
                break;
        }
    }

    private void initData() {
        mPreferencesHelper = new PreferencesHelper(getActivity().getApplicationContext());
        mDataUser = new Gson().fromJson(mPreferencesHelper.getDataUser(), DataUser.class);
    }

    private void initComponent(Bundle savedInstanceState) {
        mProgressDialog = DialogFactory.createProgressDialog(getActivity(), getString(R.string.loading));
    }

    public void showProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.show();
        }
    }

    public void stopProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * Resolves the code to user text through the application instance, shows it as an alert, and
     * closes the progress dialog so the screen is usable again.
     */
    public void showError(String code) {
        AlerterHelper.showError(getActivity(), ZalmedorApplication.getInstance().getMessage(code));
        stopProgressDialog();
    }

    private void actionLogout() {
        JSONObject jsonDataOriginal = new JSONObject();
        try {
            // Both ids come from the DataUser parsed in initData; a put failure is only logged,
            // leaving the body without that key.
            jsonDataOriginal.put("company_id", mDataUser.getDataCompany().getCompanyId());
            jsonDataOriginal.put("emp_id", mDataUser.getDataEmp().getEmpId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d(TAG, "data original logout data => " + jsonDataOriginal.toString());
        // The request body is this encoded string, not the plain JSON.
        String jsonDataEncoded = Fin.encodeData(jsonDataOriginal.toString());
        Log.d(TAG, "data encoded logout data => " + jsonDataEncoded);

        showProgressDialog();
        AndroidNetworking
            .post(Fin.ENDPOINT_API + "login/logout")
            .addStringBody(jsonDataEncoded)
            .setTag("login")
            .setPriority(Priority.MEDIUM)
            .build()
            .getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d(TAG, "response => " + response.toString());
                try {
                    // On success the local session is wiped before finishing, then
                    // makeRestartActivityTask starts SplashActivity as the root of a new cleared
                    // task, so no account screen can be returned to.
                    if (response.getBoolean("success")) {
                        stopProgressDialog();
                        mPreferencesHelper.clear();
                        getActivity().finish();
                        Intent i = Intent.makeRestartActivityTask(new Intent(getActivity().getApplicationContext(), SplashActivity.class).getComponent());
                        startActivity(i);
                    } else {
                        String errorCode = response.getString("error_code");
                        showError(errorCode);
                    }
                } catch (JSONException e) {
                    // A reply missing success or error_code lands here with a fixed local code;
                    // NET_APK_1 below covers transport or HTTP errors.
                    showError("NET_APK_2");
                }
            }

            @Override
            public void onError(ANError error) {
                showError("NET_APK_1");
                Log.d(TAG, "response error => " + error.getResponse());
            }
        });
    }
}
