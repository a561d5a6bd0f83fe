/*
 * Hosts the main screen: a toolbar, a bottom navigation bar that swaps Home, Account and
 * Notification fragments into one content frame, and handling of QR scan results. onCreate injects
 * dependencies, requests the listed runtime permissions when any is missing, and attaches the
 * presenter. initData then loads the login state and stored user, and initComponent builds the
 * views and selects Home. The logged-in flag and user read in initData are shared by the
 * navigation listener and the scan handling, so initData must run before both. Back presses go
 * through a two-press exit check.
 */
package com.zalmedor.net.ui.main;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.zalmedor.net.ZalmedorApplication;
import com.zalmedor.net.R;
import com.zalmedor.net.data.local.PreferencesHelper;
import com.zalmedor.net.data.model.DataUser;
import com.zalmedor.net.data.model.Ribot;
import com.zalmedor.net.data.remote.FinService;
import com.zalmedor.net.ui.account.AccountFragment;
import com.zalmedor.net.ui.attendance.AttendanceOtherEmployeeActivity;
import com.zalmedor.net.ui.base.BaseActivity;
import com.zalmedor.net.ui.home.HomeFragment;
import com.zalmedor.net.ui.loginnew.LoginNewActivity;
import com.zalmedor.net.ui.notif.NotifFragment;
import com.zalmedor.net.util.AlerterHelper;
import com.zalmedor.net.util.DialogFactory;
import com.zalmedor.net.util.Fin;
import com.zalmedor.net.util.Tools;
import com.google.gson.Gson;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import org.joda.time.DateTime;
import org.joda.time.Minutes;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements MainMvpView so the presenter attached in onCreate and detached in onDestroy can push
 * results into this screen.
 */
public class MainActivity extends BaseActivity implements MainMvpView {

    private static final String TAG = "MainActivity";

    private static final String EXTRA_TRIGGER_SYNC_FLAG = "";

    private FinService finService;
    private AppBarLayout appBarLayout;
    private Toolbar toolbar;
    private BottomNavigationView navigation;
    private PreferencesHelper mPreferencesHelper;
    private ActionBar actionbar;
    /**
     * Read once in initData and gates both the Account tab and scanning another employee;
     * mDataUser is only loaded when this is true.
     */
    private boolean isLoggedIn;
    private ProgressDialog mProgressDialog;
    private DataUser mDataUser;
    /**
     * Set only when the Account tab is shown while logged in; actionClick forwards clicks to it.
     */
    private AccountFragment f_account;
    
    /**
     * Request code that onActivityResult treats as a QR scan result worth decoding.
     */
    public final int REQUEST_CODE_SCANME = 0xFFFF;

    public static Intent getStartIntent(Context context, boolean triggerDataSyncOnStart) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra(EXTRA_TRIGGER_SYNC_FLAG, triggerDataSyncOnStart);
        return intent;
    }

    @Inject
    MainPresenter mainPresenter;

    @Inject
    RibotsAdapter ribotsAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before attachView below, since mainPresenter and ribotsAdapter are
        // unset until then.
        activityComponent().inject(this);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        if (!hasPermissions(this, permissions)) {//没有授权就请求授权
            ActivityCompat.requestPermissions(this, permissions, permissionRequestCode);
        }
        // The permission request is asynchronous, so setup carries on without waiting for the
        // user's answer.
        mainPresenter.attachView(this);
        initData();
        initComponent(savedInstanceState);
    }

    /**
     * Returns false as soon as one permission is not granted; a null context, a null array or an
     * empty array all yield true.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        // Always return true for SDK < M, let the system deal with the permissions
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }

        // Otherwise, ensure all permissions are allowed.
        if (context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission)
                        != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // Delegates to doExitApp, so a single back press never closes the screen.
        doExitApp();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mainPresenter.detachView();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Parsed for every result, before the request code is checked.
        IntentResult result = IntentIntegrator.parseActivityResult(resultCode, data);
        // Both the local scan code and the library's default code are consumed here, but only
        // REQUEST_CODE_SCANME with non-null contents is decoded; any other code goes to super.
        if (requestCode == REQUEST_CODE_SCANME || requestCode == IntentIntegrator.REQUEST_CODE) {
            if (requestCode == REQUEST_CODE_SCANME && result.getContents() != null) {
                String originalQrData = result.getContents();
                Log.d(TAG, "originalQrData => " + originalQrData);

                String decodedQrData = "";
                JSONObject jsonDecodedQrData = new JSONObject();
                boolean isKeyValid = false;
                int type = 0;
                try {
                    // Expects an outer JSON object with an integer type and a data string; data is
                    // decoded by Fin.decodeDataQr and must itself parse as JSON carrying the
                    // expected secret_key. A JSONException at any step leaves isKeyValid false.
                    JSONObject json = new JSONObject(originalQrData);
                    if (json.has("type")) {
                        type = json.getInt("type");
                        if (json.has("data")) {
                            decodedQrData = Fin.decodeDataQr(json.getString("data"));
                            jsonDecodedQrData = new JSONObject(decodedQrData);
                            isKeyValid = jsonDecodedQrData.has("secret_key") && jsonDecodedQrData.getString("secret_key").equals("SAOAxx=");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // A missing or zero type, missing data or a wrong key all end in the invalid-scan
                // warning; a valid type other than 201 is accepted with no action.
                if (!isKeyValid || type == 0) {
                    AlerterHelper.showWarning(this, getString(R.string.invalid_scanid));
                } else {
                    Log.d(TAG, "decodedQrData => " + decodedQrData);

                    if (type == 201) {
                        // isLoggedIn is tested first, so mDataUser is not read when initData never
                        // loaded it; the user must also have AppAllowScanOther equal to 1.
                        if (isLoggedIn && mDataUser.getAppAllowScanOther() == 1) {
                            attendanceOtherEmployee(jsonDecodedQrData);
                        } else {
                            AlerterHelper.showWarning(this, getString(R.string.cant_scan_other_employee));
                        }
                    }
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Deserialises the stored user JSON only when logged in; otherwise mDataUser stays null.
     */
    public void initData() {
        mPreferencesHelper = new PreferencesHelper(getApplicationContext());
        isLoggedIn = mPreferencesHelper.isLoggedIn();
        if (isLoggedIn) {
            mDataUser = new Gson().fromJson(mPreferencesHelper.getDataUser(), DataUser.class);
        }
    }

    private void initComponent(Bundle savedInstanceState) {
        // Created once here and reused by showProgressDialog and stopProgressDialog, which both
        // tolerate it being null before this runs.
        mProgressDialog = DialogFactory.createProgressDialog(this, getString(R.string.loading));

        toolbar = findViewById(R.id.toolbar);
        appBarLayout = findViewById(R.id.appbar);

        setSupportActionBar(toolbar);
        actionbar = getSupportActionBar();
        actionbar.setDisplayHomeAsUpEnabled(false);

        navigation = findViewById(R.id.navigation);
        navigation.setOnNavigationItemSelectedListener(
                new BottomNavigationView.OnNavigationItemSelectedListener() {

                    @Override
                    public boolean onNavigationItemSelected(@NonNull MenuItem item) {

                        // A fresh fragment and bundle are built on every selection, so reselecting
                        // a tab replaces the shown fragment with a new instance.
                        Bundle bundle = new Bundle();

                        switch (item.getItemId()) {
                            case R.id.navigation_home:
                                HomeFragment homeFragment = new HomeFragment();
                                bundle.putString(HomeFragment.TITLE, getString(R.string.home));

                                actionbar.setTitle(getString(R.string.app_name));
                                // Home collapses the app bar, while Account and Notifications
                                // expand it.
                                appBarLayout.setExpanded(false, true);
                                switchFragment(homeFragment, bundle);
                                return true;

                            case R.id.navigation_account:
                                if(isLoggedIn){
                                    f_account = new AccountFragment();
                                    bundle.putString(AccountFragment.TITLE, getString(R.string.account));

                                    actionbar.setTitle(getString(R.string.account));
                                    appBarLayout.setExpanded(true, true);
                                    switchFragment(f_account, bundle);
                                } else {
                                    // A logged-out user choosing Account has this screen closed
                                    // and the login screen opened instead.
                                    finish();
                                    Intent intent = new Intent(getApplicationContext(), LoginNewActivity.class);
                                    startActivity(intent);
                                }
                                return true;

                            case R.id.navigation_notif:
                                NotifFragment notifFragment = new NotifFragment();
                                bundle.putString(NotifFragment.TITLE, getString(R.string.notifications));

                                actionbar.setTitle(getString(R.string.notifications));
                                appBarLayout.setExpanded(true, true);
                                switchFragment(notifFragment, bundle);
                                return true;
                        }

                        // Unknown item ids return false, so the bar does not mark them selected.
                        return false;
                    }
                });
        // Selecting Home in code runs the listener above and loads the first fragment, so this
        // must come after the listener is set.
        navigation.setSelectedItemId(R.id.navigation_home);

        Tools.systemBarLollipop(this);
    }

    /**
     * Replaces whatever is in frame_content without adding a back stack entry, so Back reaches
     * doExitApp rather than the previous tab.
     */
    private void switchFragment(Fragment fragment, Bundle bundle) {
        fragment.setArguments(bundle);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.frame_content, fragment);
        fragmentTransaction.commit();
    }

    public void showProgressDialog() {
        if (mProgressDialog != null)
            mProgressDialog.show();
    }

    public void stopProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing())
            mProgressDialog.dismiss();
    }

    public void showError(String message) {
        // The message is mapped through the application's getMessage before display, and any open
        // progress dialog is closed.
        AlerterHelper.showError(this, ZalmedorApplication.getInstance().getMessage(message));
        stopProgressDialog();
    }

    private void attendanceOtherEmployee(JSONObject jsonDecodedQrData) {
        Log.d(TAG, "jsonDecodedQrData => " + jsonDecodedQrData);

        try {
            // The QR's app_date_time is parsed as an ISO date-time and compared with local now.
            // For example, a code stamped 10:00 and scanned at 10:07 gives 7, which is accepted
            // only if AppScanTimeout is above 7. A missing field is logged with no user message.
            DateTime dateTimeScanOther = DateTime.parse(jsonDecodedQrData.getString("app_date_time"));
            DateTime dateTimeNow = Tools.getLocalDateTime();
            int diffMinutes = Minutes.minutesBetween(dateTimeScanOther, dateTimeNow).getMinutes();
            if (diffMinutes < mDataUser.getAppScanTimeout()) {
                Intent intent = new Intent(this, AttendanceOtherEmployeeActivity.class);
                // The whole decoded JSON is passed on as a string extra named data.
                intent.putExtra("data", jsonDecodedQrData.toString());
                startActivity(intent);
            } else {
                AlerterHelper.showWarning(this, getString(R.string.invalid_scanid));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showRibots(List<Ribot> listRibot) {
        ribotsAdapter.setRibots(listRibot);
        ribotsAdapter.notifyDataSetChanged();
    }

    @Override
    public void showError() {
        DialogFactory.createGenericErrorDialog(this, getString(R.string.error_loading_ribots))
                .show();
    }

    @Override
    public void showRibotsEmpty() {
        // Clears the adapter with an empty list before notifying it, then tells the user.
        ribotsAdapter.setRibots(Collections.<Ribot>emptyList());
        ribotsAdapter.notifyDataSetChanged();
        Toast.makeText(this, R.string.empty_ribots, Toast.LENGTH_LONG).show();
    }

    /**
     * Time of the last back press that showed the exit toast; starting at 0 makes the first press
     * always show the toast.
     */
    private long exitTime = 0;

    @Override
    public void doExitApp() {
        // Finishes only if the previous toast came within 2000 ms. Presses at t and t+1500 exit;
        // presses at t and t+2500 just show the toast again and restart the window.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            Toast.makeText(this, R.string.app_exit, Toast.LENGTH_SHORT).show();
            exitTime = System.currentTimeMillis();
        } else {
            finish();
        }
    }

    public void setVisibilityAppBar(boolean show){
        // Hiding sets the app bar's height to 0 instead of changing its visibility; showing
        // restores full width with wrap_content height.
        CoordinatorLayout.LayoutParams params = new CoordinatorLayout.LayoutParams(CoordinatorLayout.LayoutParams.MATCH_PARENT, CoordinatorLayout.LayoutParams.WRAP_CONTENT);
        CoordinatorLayout.LayoutParams params2 = new CoordinatorLayout.LayoutParams(CoordinatorLayout.LayoutParams.MATCH_PARENT, 0);
        if(show)
            appBarLayout.setLayoutParams(params);
        else
            appBarLayout.setLayoutParams(params2);
    }

    /**
     * Forwards a layout click to the Account fragment; f_account is only set once the Account tab
     * has been shown while logged in.
     */
    public void actionClick(View view){
        f_account.actionClick(view);
    }

    final int permissionRequestCode = 1;
    /**
     * Checked by hasPermissions and requested together in onCreate under permissionRequestCode; as
     * a field initialiser it is ready before onCreate runs.
     */
    final String[] permissions = new String[]{
            Manifest.permission.INTERNET,
            Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.ACCESS_WIFI_STATE,
            Manifest.permission.CHANGE_WIFI_STATE,
            Manifest.permission.VIBRATE,//振动
            Manifest.permission.RECEIVE_BOOT_COMPLETED,//重启
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.WAKE_LOCK,
            Manifest.permission.CAMERA,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.RECORD_AUDIO,

    };

}
