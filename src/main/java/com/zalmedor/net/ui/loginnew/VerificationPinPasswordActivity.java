/*
 * Collects a PIN and password for the company passed in the "data" extra and checks them against
 * the server. onCreate requests permissions, parses the extra, sets up the toolbar and shows the
 * company name. The verify button reads both fields at click time. verifyPinPassword validates
 * them, encodes a JSON payload with Fin.encodeData and posts it to login/check_employee. On
 * success, the server's "data" object is forwarded to VerificationDataActivity; on failure, an
 * alert is shown. Both outcomes dismiss the progress dialog shown before the request.
 */
package com.zalmedor.net.ui.loginnew;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.zalmedor.net.ZalmedorApplication;
import com.zalmedor.net.R;
import com.zalmedor.net.data.local.PreferencesHelper;
import com.zalmedor.net.data.remote.FinService;
import com.zalmedor.net.ui.base.BaseActivity;
import com.zalmedor.net.util.AlerterHelper;
import com.zalmedor.net.util.DialogFactory;
import com.zalmedor.net.util.Fin;
import com.zalmedor.net.util.Tools;

import org.json.JSONException;
import org.json.JSONObject;

public class VerificationPinPasswordActivity extends BaseActivity {

    private PreferencesHelper mPreferencesHelper;
    private FinService finService;

    private static final String TAG = VerificationPinPasswordActivity.class.getSimpleName();

    private ActionBar actionBar;

    private Bundle mBundle;
    private JSONObject mData;

    /**
     * Code for the bulk permission request made in onCreate.
     */
    final int permissionRequestCode = 1;
    final String requiredPermissions[] = {
            Manifest.permission.INTERNET,
            Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.ACCESS_WIFI_STATE,
            Manifest.permission.CHANGE_WIFI_STATE,
            Manifest.permission.VIBRATE,
            Manifest.permission.RECEIVE_BOOT_COMPLETED,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.WAKE_LOCK,
            Manifest.permission.CAMERA,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.RECORD_AUDIO
    };

    private TextView tvCompanyName;
    private TextView tvCompanyVerificationMessage;
    private EditText etPin;
    private EditText etPassword;
    private Button btnVerify;

    private ProgressDialog mProgressDialog;

    //region BASE
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activityComponent().inject(this);

        setContentView(R.layout.activity_login_verification_pin_password);

        // The request does not block; onCreate goes on to build the screen while the dialog is
        // pending.
        if (!hasPermissions(this, requiredPermissions)) {
            ActivityCompat.requestPermissions(this, requiredPermissions, permissionRequestCode);
        }

        // initData must precede initComponent, which reads company_name from mData.
        initData();
        initToolbar();
        initComponent(savedInstanceState);
    }

    /**
     * Same check as in VerificationDataActivity: it returns false at the first permission not
     * granted, and returns true below M or when the context or array is null.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // Finishes without a result, returning to whichever screen started this one.
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }
    //endregion

    //region INIT
    private void initData() {
        mPreferencesHelper = new PreferencesHelper(getApplicationContext());

        // Expects a "data" string extra holding JSON with "company_name" and "company_id". A parse
        // failure is only printed and leaves mData null.
        mBundle = getIntent().getExtras();
        Log.d(TAG, "getExtras => " + mBundle.getString("data"));

        try {
            mData = new JSONObject(mBundle.getString("data"));

            Log.d(TAG, "mData => " + mData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // enable ActionBar app icon to behave as home button
        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
    }

    private void initComponent(Bundle savedInstanceState) {
        mProgressDialog = DialogFactory.createProgressDialog(this, getString(R.string.loading));

        tvCompanyName = findViewById(R.id.tv_company_name);
        tvCompanyVerificationMessage = findViewById(R.id.tv_company_verification_message);
        etPin = findViewById(R.id.et_pin);
        etPassword = findViewById(R.id.et_password);
        btnVerify = findViewById(R.id.btn_verify);

        // Both lines share one try, so a missing company_name also leaves the verification message
        // unset.
        try {
            tvCompanyName.setText(mData.getString("company_name"));
            tvCompanyVerificationMessage.setText(getString(R.string.verification_company_message));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        btnVerify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The fields are read when the button is pressed, not when the screen is built.
                String pin = etPin.getText().toString();
                String password = etPassword.getText().toString();
                verifyPinPassword(pin, password);
            }
        });

        Tools.systemBarLollipop(this);
    }
    //endregion

    //region PROGRESS DIALOG
    public void showProgressDialog() {
        mProgressDialog.show();
    }

    public void stopProgressDialog() {
        mProgressDialog.dismiss();
    }

    public void showError(String error_code) {
        AlerterHelper.showError(this, ZalmedorApplication.getInstance().getMessage(error_code));
        stopProgressDialog();
    }
    //endregion

    //region VERIFICATION PIN AND PASSWORD
    private boolean validateVerify(String pin, String password) {
        // Only the PIN is checked; an empty password passes. Clearing the error on a non-empty PIN
        // removes a message left by an earlier attempt.
        boolean valid = true;

        if (pin.isEmpty()) {
            etPin.setError(getString(R.string.validation_7));
            valid = false;
        } else {
            etPin.setError(null);
        }

        return valid;
    }

    private void verifyPinPassword(String pin, String password) {
        // An invalid PIN returns before the dialog is shown, so no request is made.
        if (!validateVerify(pin, password)) return;

        JSONObject data_encode = new JSONObject();
        try {
            // company_id comes from the extra. If it is missing, pin and password are not added,
            // but the request is still sent.
            data_encode.put("company_id", mData.getInt("company_id"));
            data_encode.put("pin", pin);
            data_encode.put("password", password);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The JSON text is passed through Fin.encodeData and posted as a raw string body.
        String encoded_data = Fin.encodeData(data_encode.toString());
        Log.d(TAG, "data encoded verify pin password => " + encoded_data);

        // Every callback path below reaches stopProgressDialog, directly or through showError.
        showProgressDialog();

        AndroidNetworking.post(Fin.ENDPOINT_API + "login/check_employee")
                .addStringBody(encoded_data)
                .setTag("login")
                .setPriority(Priority.MEDIUM)
                .build().getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d(TAG, "response => " + response.toString());
                        try {
                            // A missing "success" or "error_code" throws JSONException, which is
                            // reported as NET_APK_2.
                            if (response.getBoolean("success")) {
                                showSuccessfulVerifyPinPassword(response);
                            } else {
                                String error_code = response.getString("error_code");
                                showError(error_code);
                            }
                        } catch (JSONException e) {
                            showError("NET_APK_2");
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        // Covers transport and HTTP failures; the message text comes from the
                        // application's getMessage.
                        showError("NET_APK_1");
                        Log.d(TAG, "response error => " + anError.getResponse());
                    }
                });
    }

    /**
     * The progress dialog is dismissed first, so it closes even when parsing "data" fails.
     */
    public void showSuccessfulVerifyPinPassword(JSONObject response) {
        stopProgressDialog();

        try {
            JSONObject data = response.getJSONObject("data");

            // The server's "data" object is passed on as a string; VerificationDataActivity parses
            // it and reads "data_company" and "data_emp" from it.
            Intent intent = new Intent(this, VerificationDataActivity.class);
            intent.putExtra("data", data.toString());
            startActivity(intent);

            // Finishing after the start keeps this screen out of the back stack behind the data
            // verification screen.
            finish();
        } catch (JSONException e) {
            showError("NET_APK_2");
        }
    }
    //endregion
}
