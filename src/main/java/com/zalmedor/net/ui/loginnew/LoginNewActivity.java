/*
 * Entry screen that logs in by scanning a QR code, or lets the user skip straight to the main
 * screen. Tapping the scan area checks connectivity and starts a scan with a custom capture
 * activity and this class's request code. onActivityResult decodes and checks the scan, and for
 * type 101 posts the company id to the check-company endpoint. A successful reply passes its data
 * object on to the PIN and password verification screen, while failures show a message looked up
 * from an error code. The progress dialog opens for the request and is closed by either the
 * success handler or showError.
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
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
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
import com.zalmedor.net.ui.main.MainActivity;
import com.zalmedor.net.ui.scanme.ScanMeLoginActivity;
import com.zalmedor.net.util.AlerterHelper;
import com.zalmedor.net.util.DialogFactory;
import com.zalmedor.net.util.Fin;
import com.zalmedor.net.util.Tools;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginNewActivity extends BaseActivity {
    private static final String TAG = "LoginNewActivity";
    private FinService finService;
    /**
     * Request code handed to the scanner; onActivityResult parses a scan only when this code comes
     * back.
     */
    public final int REQUEST_CODE_SCANME = 101;
    private PreferencesHelper mPreferencesHelper;
    final int permissionRequestCode = 1;
    final String[] requiredPermissions = {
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



    LinearLayout scanQrLayout;
    LinearLayout skipLoginLayout;
    TextView skipLoginText;
    private ProgressDialog mProgressDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityComponent().inject(this);
        setContentView(R.layout.activity_login_new);
        if(!hasPermissions(this, requiredPermissions)){
            // The full array is passed even when only one entry is missing.
            ActivityCompat.requestPermissions(this, requiredPermissions, permissionRequestCode);
        }
        initData();
        initComponent(savedInstanceState);
    }

    public static boolean hasPermissions(Context context, String... permissions) {
        // Below API 23 permissions are granted at install, so the method returns true there. It
        // also returns true for a null context or array.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                // Stops at the first missing permission: if only the camera is denied the result
                // is false.
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // Backgrounds the task instead of finishing, so back never closes this screen.
        moveTaskToBack(true);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        IntentResult result = IntentIntegrator.parseActivityResult(resultCode, data);
        // Both scanner request codes are kept from the superclass, but only REQUEST_CODE_SCANME is
        // processed; a result for the library's default code is dropped.
        if (requestCode == REQUEST_CODE_SCANME || requestCode == IntentIntegrator.REQUEST_CODE) {
            if (requestCode == REQUEST_CODE_SCANME) {
                // Null contents, as when the scan is cancelled, end the handling with no message.
                if(result.getContents()!=null) {
                    String originalQrData = result.getContents();
                    Log.d(TAG,"originalQrData => "+originalQrData);
                    String decodedQrData = "";
                    JSONObject decodedQrDataObject = new JSONObject();
                    boolean isValidQr = false;
                    int qrKeyType = 0;
                    try {
                        // The scan decodes to an outer JSON with a numeric type and a data string.
                        // That string is itself JSON and must hold a secret_key equal to a fixed
                        // constant.
                        decodedQrData = Fin.decodeDataQr(originalQrData);
                        JSONObject jsonObjectQr = new JSONObject(decodedQrData);
                        if(jsonObjectQr.has("type")) {
                            qrKeyType = jsonObjectQr.getInt("type");
                            if (jsonObjectQr.has("data")) {
                                // decodedQrData is replaced by the inner string here, so the later
                                // log shows the inner data.
                                decodedQrData = jsonObjectQr.getString("data");
                                decodedQrDataObject = new JSONObject(decodedQrData);
                                if (decodedQrDataObject.has("secret_key")) {
                                    String zalmedorSecretKey = decodedQrDataObject.getString("secret_key");
                                    if (zalmedorSecretKey.equals("SAOAxx=")) {
                                        isValidQr = true;
                                    }
                                }
                            }
                        }
                    } catch (JSONException e) {
                        // A parse failure at any level leaves isValidQr false, so handling falls
                        // to the invalid-QR warning.
                        e.printStackTrace();
                    }

                    // A valid key with a missing or zero type still gets the warning, since
                    // qrKeyType stays 0.
                    if(isValidQr && qrKeyType != 0) {
                        Log.d(TAG, "decodedQrData => " + decodedQrData);

                        // Only type 101 leads anywhere; any other non-zero type with a valid key
                        // does nothing and shows no message.
                        switch (qrKeyType) {
                            case 101:
                                checkCompany(decodedQrDataObject);
                                break;
                        }
                    } else {
                        AlerterHelper.showWarning(this,getString(R.string.invalid_qrcode));
                    }

                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void initData(){
        mPreferencesHelper = new PreferencesHelper(getApplicationContext());
    }

    private void initComponent(Bundle savedInstanceState){
        mProgressDialog = DialogFactory.createProgressDialog(this,getString(R.string.loading));
        scanQrLayout   = findViewById(R.id.lyt_scan_qr);
        skipLoginLayout = findViewById(R.id.lyt_skip_login);
        skipLoginText = findViewById(R.id.tv_skip_login);
        scanQrLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tools.isDevMode(LoginNewActivity.this);
                boolean isInternetConnect = false;
                if(Tools.isConnect(LoginNewActivity.this)) {
                    isInternetConnect = true;
                } else {
                    AlerterHelper.showWarning(LoginNewActivity.this,getString(R.string.lyt_no_interner_msg));
                }
                // The scanner is launched only when connected; offline, the warning is the tap's
                // only effect.
                if(isInternetConnect) {
                    IntentIntegrator integrator = new IntentIntegrator(LoginNewActivity.this);
                    integrator.setCaptureActivity(ScanMeLoginActivity.class);
                    integrator.setRequestCode(REQUEST_CODE_SCANME);
                    integrator.initiateScan();
                }
            }
        });

        skipLoginText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skipping finishes this screen before opening the main screen, so back from main
                // does not return here. No login data is written on this path.
                finish();
                Intent i = new Intent(getApplicationContext(), MainActivity.class);
                startActivity(i);
            }
        });
    }

    public void showProgressDialog() {
        mProgressDialog.show();
    }

    public void stopProgressDialog() {
        mProgressDialog.dismiss();
    }

    public void showError(String errorCode) {
        AlerterHelper.showError(this, ZalmedorApplication.getInstance().getMessage(errorCode));
        // Dismissing here means every error path, including network failure, closes the dialog
        // opened by checkCompany.
        stopProgressDialog();
    }

    private void checkCompany(JSONObject qrData) {
        JSONObject jsonObject = new JSONObject();
        try {
            String companyId = qrData.getString("company_id");
            jsonObject.put("company_id",companyId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d(TAG,"data original checkCompany => "+jsonObject.toString());
        String dataEncoded = Fin.encodeData(jsonObject.toString());
        Log.d(TAG,"data encoded checkCompany => "+dataEncoded);
        showProgressDialog();
        // add handler check company api
        AndroidNetworking.post(Fin.ENDPOINT_API+"login/check_company")
                .addStringBody(dataEncoded)
                .setTag("login")
                .setPriority(Priority.MEDIUM)
                .build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d(TAG,"response => "+response.toString());
                try {
                    // A true success flag passes the reply on; false sends its error_code to
                    // showError. A missing key in either case goes to the catch.
                    Boolean statusLogin = response.getBoolean("success");
                    if(statusLogin) {
                        showSuccessfulCheckCompany(response);
                    } else {
                        String keyError = response.getString("error_code");
                        showError(keyError);
                    }
                } catch (JSONException e) {
                    showError("NET_APK_2");
                }
            }
            @Override
            public void onError(ANError anError) {
                showError("NET_APK_1");
                Log.d(TAG,"response error => "+anError.getResponse());
            }
        });
    }

    public void showSuccessfulCheckCompany(JSONObject response) {
        // The dialog is dismissed before parsing, so it closes even when data is missing and
        // showError runs.
        stopProgressDialog();
        try {
            JSONObject jsonObject = response.getJSONObject("data");
            Intent intent = new Intent(this,VerificationPinPasswordActivity.class);
            // The data object is passed on as a JSON string under the extra key data. This screen
            // is not finished, so back returns to it.
            intent.putExtra("data",jsonObject.toString());
            startActivity(intent);
        } catch (JSONException e) {
            showError("NET_APK_2");
        }
    }

}
