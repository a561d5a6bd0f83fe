/*
 * Login screen for an app id typed into a pin view. A tap on the login button upper-cases the text
 * and hands it to the injected presenter. The presenter calls back through the view interface to
 * validate the id, show and hide progress, report error codes or finish the login. On success the
 * reply's data object is stored in preferences and the screen is replaced by the main activity.
 * The register link opens the registration screen for a result.
 */
package com.zalmedor.net.ui.login;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chaos.view.PinView;
import com.zalmedor.net.ZalmedorApplication;
import com.zalmedor.net.R;
import com.zalmedor.net.data.local.PreferencesHelper;
import com.zalmedor.net.ui.base.BaseActivity;
import com.zalmedor.net.ui.main.MainActivity;
import com.zalmedor.net.ui.register.RegisterActivity;
import com.zalmedor.net.util.AlerterHelper;
import com.zalmedor.net.util.DialogFactory;
import com.zalmedor.net.util.Tools;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity implements LoginMvpView {
    private static final String EXTRA_TRIGGER_SYNC_FLAG = "";
    private static final String TAG = "LoginActivity";
    private static final int REQUEST_SIGNUP = 1;
    @BindView(R.id.btn_login) Button _loginButton;
    @BindView(R.id.link_register) TextView _registerLink;
    private PinView mAppId;
    ProgressDialog progressDialog;
    private PreferencesHelper mPreferencesHelper;
    @Inject LoginPresenter loginPresenter;
    public static Intent getStartIntent(Context context, boolean triggerSync) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra(EXTRA_TRIGGER_SYNC_FLAG, triggerSync);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must run before attachView below, or loginPresenter is still null when it is
        // attached.
        activityComponent().inject(this);
        setContentView(R.layout.activity_login);
        // Binds the annotated button and link from the layout just set, so it must follow
        // setContentView.
        ButterKnife.bind(this);

        loginPresenter.attachView(this);
        initComponent();
    }

    public void initComponent(){
        progressDialog = DialogFactory.createProgressDialog(this,getString(R.string.authenticating));
        mPreferencesHelper = new PreferencesHelper(getApplicationContext());
        mAppId = findViewById(R.id.pinView);
        _loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Input is upper-cased before validation, so "ab12cd34" is checked and sent as
                // "AB12CD34".
                String appId = mAppId.getText().toString().toUpperCase();
                loginPresenter.doLogin(appId);
            }
        });

        _registerLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Start the Signup activity
                Intent intent = new Intent(getApplicationContext(), RegisterActivity.class);
                startActivityForResult(intent, REQUEST_SIGNUP);
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        });

        Tools.changeStatusBarColor(this);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }


    @Override protected void onDestroy() {
        super.onDestroy();
        loginPresenter.detachView();
    }

    @Override
    public void onBackPressed() {
        // Sends the whole task to the background instead of finishing, so back never leaves this
        // screen for an earlier one.
        moveTaskToBack(true);
    }


    @Override
    public void showProgressDialog() {
        progressDialog.show();
        // Disabling the button while the request runs keeps a second tap from sending a second
        // login; stopProgressDialog turns it back on.
        _loginButton.setEnabled(false);
    }

    @Override
    public void stopProgressDialog() {
        progressDialog.dismiss();
        _loginButton.setEnabled(true);
    }

    @Override public void showLoginSuccessful(JSONObject response) {
        try {
            // If the reply has no data object this throws before any preference is written, and
            // the error path below also dismisses the dialog.
            JSONObject jsonObject = response.getJSONObject("data");
            AlerterHelper.showInfo(this,getString(R.string.login_success));
            // The login flag and the answer's user (as app data and as the stored user) are
            // written before finish(), so MainActivity can read them as it starts.
            mPreferencesHelper.setLogin(true);
            mPreferencesHelper.setAppData(jsonObject.toString());
            mPreferencesHelper.setDataUser(jsonObject.toString());
            stopProgressDialog();
            // Finishing before starting the main activity takes this screen off the back stack.
            finish();
            startActivity(new Intent(this,MainActivity.class));
        } catch (JSONException e) {
            showError("IO_APK_2");
        }
    }

    @Override
    public void showError(String errorCode) {
        // The code is turned into user text by the application's message lookup, and the dialog is
        // stopped so the button is usable again.
        AlerterHelper.showError(this, ZalmedorApplication.getInstance().getMessage(errorCode));
        stopProgressDialog();
    }

    @Override public boolean validateLogin(String appId) {
        boolean valid = true;
        // Any id shorter than 8 characters is rejected with a warning: a 7-character id returns
        // false and the presenter sends nothing. The length test also covers the empty case.
        if (appId.isEmpty() || appId.length() < 8) {
            AlerterHelper.showWarning(this,getString(R.string.validation_6));
            valid = false;
        }

        return valid;
    }
}
