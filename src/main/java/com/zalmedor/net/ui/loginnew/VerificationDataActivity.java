/*
 * Shows the employee and company details handed over by the PIN/password step and, once the user
 * confirms, binds this device to that employee on the server. onCreate requests permissions and
 * resolves a device identifier into mDeviceImei. It then parses the "data" extra into three JSON
 * objects and fills the views from them. The login button runs verifyData, which refreshes the
 * identifier, encodes a JSON payload with Fin.encodeData and posts it to login/verification_data.
 * On success, showSuccessfulVerifyData stores the login flag, user data and default notification
 * settings, then restarts the task at SplashActivity. Every response path dismisses the progress
 * dialog shown before the request.
 */
package com.zalmedor.net.ui.loginnew;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.balysv.materialripple.MaterialRippleLayout;
import com.zalmedor.net.ZalmedorApplication;
import com.zalmedor.net.R;
import com.zalmedor.net.data.local.PreferencesHelper;
import com.zalmedor.net.data.model.DataUser;
import com.zalmedor.net.data.remote.FinService;
import com.zalmedor.net.ui.base.BaseActivity;
import com.zalmedor.net.ui.splash.SplashActivity;
import com.zalmedor.net.util.AlerterHelper;
import com.zalmedor.net.util.DialogFactory;
import com.zalmedor.net.util.Fin;
import com.zalmedor.net.util.Tools;

import org.json.JSONException;
import org.json.JSONObject;

public class VerificationDataActivity extends BaseActivity {

    private PreferencesHelper mPreferencesHelper;
    private DataUser mDataUser;
    private FinService finService;

    private static final String TAG = VerificationDataActivity.class.getSimpleName();

    private ActionBar actionBar;

    private Bundle mBundle;
    private JSONObject mData;
    private JSONObject mDataCompany;
    private JSONObject mDataEmp;

    /**
     * Code for the bulk permission request; its result reaches the default branch of
     * onRequestPermissionsResult, which sets mDeviceImei to the Android ID.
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
    private TextView tvCompanyAddress;
    private TextView tvPin;
    private TextView tvNik;
    private TextView tvName;
    private TextView tvJobTitle;
    private TextView tvWorkLocation;
    private MaterialRippleLayout btnLogin;

    private TelephonyManager mTelephonyManager;
    /**
     * Starts empty and is set by getDeviceImei or onRequestPermissionsResult; verifyData sends it
     * under the "imei" key.
     */
    private String mDeviceImei = "";
    /**
     * Kept apart from permissionRequestCode so the result handler can tell the single phone-state
     * request from the bulk one.
     */
    private static final int PERMISSIONS_REQUEST_READ_PHONE_STATE = 999;

    private ProgressDialog mProgressDialog;

    //region BASE
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activityComponent().inject(this);

        setContentView(R.layout.activity_login_verification_data);

        // The request is asynchronous, so onCreate continues before the user answers and the
        // result arrives later in onRequestPermissionsResult.
        if (!hasPermissions(this, requiredPermissions)) {
            ActivityCompat.requestPermissions(this, requiredPermissions, permissionRequestCode);
        }

        // Both branches check the same permission: M and above use the Activity's own check, older
        // versions the compat helper. When the permission is not yet granted, mDeviceImei stays
        // empty until the result callback runs.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE}, PERMISSIONS_REQUEST_READ_PHONE_STATE);
            } else {
                getDeviceImei();
            }
        } else {
            if (ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.READ_PHONE_STATE}, PERMISSIONS_REQUEST_READ_PHONE_STATE);
            } else {
                getDeviceImei();
            }
        }

        // initData must run before initComponent, because initComponent reads mDataCompany and
        // mDataEmp to fill the views.
        initData();
        initToolbar();
        initComponent(savedInstanceState);
    }

    /**
     * Stops at the first permission not granted, e.g. a denied CAMERA gives false. Below M, or
     * with a null context or array, it returns true without checking anything.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Only grantResults[0] is read, because the 999 request asks for exactly one permission.
        switch (requestCode) {
            case PERMISSIONS_REQUEST_READ_PHONE_STATE:
                // grantResults is empty when the permission request was cancelled
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    getDeviceImei();
                } else {
                    // A denial or a cancelled dialog falls back to the Android ID, so mDeviceImei
                    // is not left empty.
                    mDeviceImei = Tools.getAndroidID(this);
                }
                break;
            default:
                // Any other code, including the bulk request's 1, replaces mDeviceImei with the
                // Android ID; verifyData calls getDeviceImei again before sending, so the value is
                // re-derived then.
                mDeviceImei = Tools.getAndroidID(this);
                break;
        }
    }

    @Override
    public void onBackPressed() {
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

        // Expects a "data" string extra holding JSON that carries "data_company" and "data_emp".
        mBundle = getIntent().getExtras();
        Log.d(TAG, "getExtras => " + mBundle.getString("data"));

        try {
            mData = new JSONObject(mBundle.getString("data"));
            // getString returns a nested value in string form, which is then parsed again. If any
            // step throws, the exception is only printed and the objects after that step stay
            // null.
            mDataCompany = new JSONObject(mData.getString("data_company"));
            mDataEmp = new JSONObject(mData.getString("data_emp"));

            Log.d(TAG, "mData => " + mData);
            Log.d(TAG, "mDataCompany => " + mDataCompany);
            Log.d(TAG, "mDataEmp => " + mDataEmp);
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
        actionBar.setTitle(getString(R.string.verification_data));
    }

    private void initComponent(Bundle savedInstanceState) {
        // The dialog is created here, before any showProgressDialog or showError call can use it.
        mProgressDialog = DialogFactory.createProgressDialog(this, getString(R.string.loading));

        tvCompanyName = findViewById(R.id.tv_company_name);
        tvCompanyAddress = findViewById(R.id.tv_company_address);
        tvPin = findViewById(R.id.tv_pin);
        tvNik = findViewById(R.id.tv_nik);
        tvName = findViewById(R.id.tv_name);
        tvJobTitle = findViewById(R.id.tv_job_title);
        tvWorkLocation = findViewById(R.id.tv_work_location);
        btnLogin = findViewById(R.id.btn_login);

        // All seven reads share one try, so the first missing key stops the rest. For example,
        // without "emp_pin", PIN, NIK, name, job title and location all keep their layout text.
        try {
            tvCompanyName.setText(mDataCompany.getString("company_name"));
            tvCompanyAddress.setText(mDataCompany.getString("company_address"));
            tvPin.setText(mDataEmp.getString("emp_pin"));
            tvNik.setText(mDataEmp.getString("emp_nik"));
            tvName.setText(mDataEmp.getString("emp_name"));
            tvJobTitle.setText(mDataEmp.getString("job_title_name"));
            tvWorkLocation.setText(mDataEmp.getString("location_name"));
        }  catch (JSONException e) {
            e.printStackTrace();
        }

        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                verifyData();
            }
        });

        Tools.systemBarLollipop(this);
    }
    //endregion

    public void getDeviceImei() {
        // Leaves mDeviceImei unchanged if READ_PHONE_STATE is not granted. Otherwise: Q and above
        // use the Android ID, O up to below Q use getImei, older versions use getDeviceId, and a
        // null result falls back to the Android ID.
        mTelephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                mDeviceImei = Tools.getAndroidID(this);
            } else {
                mDeviceImei = mTelephonyManager.getImei();
            }
        } else {
            mDeviceImei = mTelephonyManager.getDeviceId();
        }

        if (mDeviceImei == null) {
            mDeviceImei = Tools.getAndroidID(this);
        }
        Log.d(TAG, "mDeviceImei " + mDeviceImei);
    }

    //region PROGRESS DIALOG
    public void showProgressDialog() {
        mProgressDialog.show();
    }

    public void stopProgressDialog() {
        mProgressDialog.dismiss();
    }

    /**
     * Resolves the code to a message through the application's getMessage, shows it, and dismisses
     * the progress dialog. It serves both server error codes and the local NET_APK_1 and NET_APK_2
     * codes.
     */
    public void showError(String error_code) {
        AlerterHelper.showError(this, ZalmedorApplication.getInstance().getMessage(error_code));
        stopProgressDialog();
    }
    //endregion

    //region VERIFICATION DATA
    private void verifyData() {
        // Re-derives the identifier at click time, so a permission granted after onCreate is used
        // in the payload.
        getDeviceImei();

        JSONObject data_encode = new JSONObject();
        try {
            // company_id and emp_id come from the employee object as ints. A JSONException here
            // drops the remaining keys but the request is still sent; for example, a missing
            // emp_id leaves only company_id in the payload.
            data_encode.put("company_id", mDataEmp.getInt("company_id"));
            data_encode.put("emp_id", mDataEmp.getInt("emp_id"));
            data_encode.put("imei", mDeviceImei);
            data_encode.put("api_level", Build.VERSION.SDK_INT);
            data_encode.put("fcm_token", mPreferencesHelper.getFcmToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d(TAG, "data original verify data => " + data_encode.toString());

        // The whole JSON text is passed through Fin.encodeData and posted as a raw string body.
        String encoded_data = Fin.encodeData(data_encode.toString());
        Log.d(TAG, "data encoded verify data => " + encoded_data);

        // From here the dialog stays visible until a callback reaches showError or
        // showSuccessfulVerifyData.
        showProgressDialog();

        AndroidNetworking.post(Fin.ENDPOINT_API + "login/verification_data")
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
                                showSuccessfulVerifyData(response);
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
                        // Covers transport and HTTP failures; the raw response is logged after the
                        // alert is shown.
                        showError("NET_APK_1");
                        Log.d(TAG, "response error => " + anError.getResponse());
                    }
                });
    }

    public void showSuccessfulVerifyData(JSONObject response) {
        stopProgressDialog();

        try {
            JSONObject data = response.getJSONObject("data");

            // Runs only after "data" has been read, so a response without it writes no login
            // state.
            mPreferencesHelper.setLogin(true);
            mPreferencesHelper.setDataUser(data.toString());

            // New logins start with status, tone, vibrate and light all set to "on".
            JSONObject notif_setting_data = new JSONObject();
            notif_setting_data.put("status", "on");
            notif_setting_data.put("tone", "on");
            notif_setting_data.put("vibrate", "on");
            notif_setting_data.put("light", "on");

            mPreferencesHelper.setNotificationSound(notif_setting_data.toString());

            // makeRestartActivityTask clears the task, so SplashActivity becomes its root, and
            // with this activity finished the login screens are not returned to.
            finish();

            startActivity(
                    Intent.makeRestartActivityTask(
                            new Intent(VerificationDataActivity.this, SplashActivity.class).getComponent()
                    )
            );
        } catch (JSONException e) {
            // Reached when "data" is absent or not an object, or when building the notification
            // settings fails.
            showError("NET_APK_2");
        }
    }
    //endregion
}
