package com.zalmedor.net;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.EditText;

import com.zalmedor.net.data.local.PreferencesHelper;
import com.zalmedor.net.ui.login.LoginActivity;
import com.zalmedor.net.ui.loginnew.LoginNewActivity;
import com.zalmedor.net.ui.loginnew.VerificationDataActivity;
import com.zalmedor.net.ui.loginnew.VerificationPinPasswordActivity;
import com.zalmedor.net.ui.main.MainActivity;
import com.zalmedor.net.ui.myattendance.MyAttendanceActivity;
import com.zalmedor.net.ui.scanme.ScanMeLoginActivity;
import com.zalmedor.net.ui.splash.SplashActivity;
import com.zalmedor.net.util.Fin;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import attendanceserver.AttendanceServer;

import static com.zalmedor.net.TestSupport.next;
import static com.zalmedor.net.TestSupport.poll;
import static com.zalmedor.net.TestSupport.scan;
import static com.zalmedor.net.TestSupport.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private AttendanceServer server;
    private PreferencesHelper preferences;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        // Shares the app's preferences, so isLoggedIn reflects what the screens stored.
        preferences = new PreferencesHelper(RuntimeEnvironment.getApplication());
        // a real device always has one; the host leaves it unset
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "android-id-1");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Builds a type-101 company code for company 1001; unlike in ScanIdActivity, the whole wrapper
     * goes through Fin.encodeDataQr. secretKey is an Object so that any value can be tried.
     */
    private static String companyQr(Object secretKey) throws Exception {
        return Fin.encodeDataQr(new JSONObject().put("type", 101).put("data", new JSONObject()
                .put("secret_key", secretKey).put("company_id", 1001).toString()).toString());
    }

    @Test
    public void qrLoginStoresUserAndRestartsIntoMain() throws Exception {
        LoginNewActivity login = start(LoginNewActivity.class, null);
        // With the same key value ScanIdActivity embeds, the scan is accepted.
        Intent request = scan(login, R.id.lyt_scan_qr, companyQr("SAOAxx="));
        assertEquals(ScanMeLoginActivity.class.getName(), request.getComponent().getClassName());

        VerificationPinPasswordActivity pin = start(VerificationPinPasswordActivity.class, next(login));
        // The company name arrives in the intent's data extra, as the direct start in the
        // empty-PIN test shows.
        assertTrue(TestSupport.texts(pin).contains("PT Zalmedor Nusantara"));
        ((EditText) pin.findViewById(R.id.et_pin)).setText("1001");
        ((EditText) pin.findViewById(R.id.et_password)).setText("budi123");
        pin.findViewById(R.id.btn_verify).performClick();

        VerificationDataActivity data = start(VerificationDataActivity.class, next(pin));
        assertTrue(TestSupport.texts(data).contains("Budi Santoso"));
        // Verifying alone does not log in; the user is stored only after the login button.
        assertFalse(preferences.isLoggedIn());
        // the ripple layout passes its click listener to its child, which the tap reaches
        ((ViewGroup) data.findViewById(R.id.btn_login)).getChildAt(0).performClick();

        Intent restart = next(data);
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
        // CLEAR_TASK restarts the app with Splash as the only screen.
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(preferences.isLoggedIn());
        JSONObject user = new JSONObject(preferences.getDataUser());
        assertEquals(1, user.getJSONObject("data_emp").getInt("emp_id"));
        // app_imei is the ANDROID_ID set in setUp.
        assertEquals("android-id-1", user.getString("app_imei"));
        // Started with that intent, Splash now routes to Main.
        Intent main = next(start(SplashActivity.class, restart));
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
    }

    @Test
    public void invalidQrWarns() throws Exception {
        LoginNewActivity login = start(LoginNewActivity.class, null);
        scan(login, R.id.lyt_scan_qr, companyQr("other"));
        // A wrong key only warns; no progress dialog means no request was sent.
        assertTrue(TestSupport.alert(login).contains(login.getString(R.string.invalid_qrcode)));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void emptyPinIsRefusedAndWrongPasswordShowsServerError() throws Exception {
        VerificationPinPasswordActivity pin = start(VerificationPinPasswordActivity.class, new Intent()
                .putExtra("data", "{\"company_id\":1001,\"company_name\":\"PT Zalmedor Nusantara\"}"));
        EditText etPin = pin.findViewById(R.id.et_pin);
        ((EditText) pin.findViewById(R.id.et_password)).setText("budi123");
        pin.findViewById(R.id.btn_verify).performClick();
        // An empty PIN fails locally with validation_7 before any request.
        assertEquals(pin.getString(R.string.validation_7), etPin.getError().toString());
        assertNull(ShadowDialog.getLatestDialog());

        etPin.setText("1001");
        ((EditText) pin.findViewById(R.id.et_password)).setText("wrong");
        pin.findViewById(R.id.btn_verify).performClick();
        // The server's refusal is shown through the app's message table, keyed by this code.
        String message = ZalmedorApplication.getInstance().getMessage("NET_SER_LOGIN_SCAN_3");
        TestSupport.idleUntil(() -> TestSupport.alert(pin).contains(message));
        // The earlier field error is cleared once the PIN is valid.
        assertNull(etPin.getError());
        // A refused login opens no screen.
        assertNull(poll(pin));
    }

    @Test
    public void appIdLogin() throws Exception {
        LoginActivity login = start(LoginActivity.class, null);
        EditText appId = login.findViewById(R.id.pinView);
        appId.setText("ZLM1000");
        login.findViewById(R.id.btn_login).performClick();
        // The seven-character ID is refused locally, with no dialog.
        assertTrue(TestSupport.alert(login).contains(login.getString(R.string.validation_6)));
        assertNull(ShadowDialog.getLatestDialog());

        // Eight characters in lower case log in straight into Main.
        appId.setText("zlm10001");
        login.findViewById(R.id.btn_login).performClick();
        Intent intent = next(login);
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(preferences.isLoggedIn());

        // the app ID belongs to Siti Rahma, who has 4 records within her 7 days
        MainActivity main = start(MainActivity.class, intent);
        main.findViewById(R.id.lyt_my_attendance).performClick();
        // The tile on Main opens MyAttendance, and poll hands over the intent it fired.
        MyAttendanceActivity mine = start(MyAttendanceActivity.class, poll(main));
        AttendanceListTest.rows(mine, 4);
        for (int i = 0; i < 4; i++) assertEquals("Siti Rahma", AttendanceListTest.row(mine, i, R.id.tv_name));
    }

    @Test
    public void logoutFromAccountTab() throws Exception {
        TestSupport.login(RuntimeEnvironment.getApplication(), 1001, "1001", "budi123");
        MainActivity main = start(MainActivity.class, null);
        main.findViewById(R.id.navigation_account).performClick();
        // Idle so the account tab's content, with the logout row, is shown.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.lyt_logout).performClick();

        Intent restart = next(main);
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue(main.isFinishing());
        assertFalse(preferences.isLoggedIn());
        // Logout writes DEFAULT back in place of the stored user.
        assertEquals("DEFAULT", preferences.getDataUser());
        // the server no longer has the employee logged in on this device
        assertEquals(1, TestSupport.post("attendance/my_attendance", new JSONObject().put("company_id", 1001)
                .put("emp_id", 1).put("imei", "imei-test").put("history_limit", 7).put("page", 1)).getInt("logout"));
        // Splash now routes to login.
        Intent login = next(start(SplashActivity.class, restart));
        assertEquals(LoginNewActivity.class.getName(), login.getComponent().getClassName());
    }
}
