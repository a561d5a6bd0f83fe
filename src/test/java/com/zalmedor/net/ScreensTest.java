/*
 * Opens every activity listed in the manifest with the input its callers pass, and checks that
 * each shows its expected texts. A map is keyed by class name without the package prefix. Slot 0
 * of each row holds the input: null, a JSONObject sent as the data extra, or a ready Intent. The
 * texts to wait for follow. Each manifest entry removes its row, so a manifest activity with no
 * row fails, and so does a row left with no activity. shows is also used by other tests and waits
 * through TestSupport.idleUntil.
 */
package com.zalmedor.net;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import com.google.zxing.integration.android.IntentIntegrator;
import com.zalmedor.net.ui.main.MainActivity;
import com.zalmedor.net.ui.scanme.ScanMeActivity;
import com.zalmedor.net.ui.scanme.ScanMeLoginActivity;
import com.zalmedor.net.ui.splash.SplashActivity;
import com.zalmedor.net.util.Tools;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import attendanceserver.AttendanceServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Issue 2: every activity of the manifest opens with what its callers pass and shows its main views. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /** Runs the main looper until the activity shows all the texts; fails naming what it shows. */
    static void shows(Activity activity, String... texts) {
        // Each text gets its own wait. A timeout is caught and turned into a failure that lists
        // every text the screen does show.
        for (String text : texts) {
            try {
                TestSupport.idleUntil(() -> TestSupport.texts(activity).contains(text));
            } catch (Throwable e) {
                fail(activity.getClass().getSimpleName() + " lacks \"" + text + "\":\n" + TestSupport.texts(activity));
            }
        }
    }

    @Test
    public void everyActivityOpensAndShowsItsViews() throws Exception {
        AttendanceServer server = TestSupport.startServer();
        Application app = RuntimeEnvironment.getApplication();
        // Several screens read the stored user, so a login is stored before any of them opens.
        TestSupport.login(app, 1001, "1001", "budi123");
        // Real server answers supply the data extras for the two verification screens.
        JSONObject company = TestSupport.post("login/check_company", new JSONObject().put("company_id", 1001));
        JSONObject employee = TestSupport.post("login/check_employee", new JSONObject().put("company_id", 1001)
                .put("pin", "1002").put("password", "siti123"));
        // MainActivity's scan result (a colleague's ID) and NotificationHandler's push record
        JSONObject colleague = new JSONObject().put("secret_key", "SAOAxx=").put("company_id", 1001)
                .put("app_date_time", Tools.getLocalDateTime().toString()).put("emp_id", 2)
                .put("emp_name", "Siti Rahma").put("emp_pin", "1002");
        JSONObject push = new JSONObject().put("emp_name", "Andi Pratama").put("emp_pin", "1003")
                .put("emp_nik", "3171010101900003").put("emp_title", "Security").put("emp_location", "Warehouse")
                .put("cloud_id", "FIO66208020150001").put("device_location", "Main gate").put("scan", "2024-05-01 01:00:00");
        // IntentIntegrator needs an activity in order to build the scanner intents below.
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        Map<String, Object[]> screens = new HashMap<>();
        screens.put("ui.splash.SplashActivity", new Object[]{null});
        screens.put("ui.loginnew.LoginNewActivity", new Object[]{null, "Scan the company QR code to log in", "Skip login"});
        screens.put("ui.loginnew.VerificationPinPasswordActivity", new Object[]{company.getJSONObject("data"),
                "PT Zalmedor Nusantara", "Enter your PIN and password for this company"});
        screens.put("ui.loginnew.VerificationDataActivity", new Object[]{employee.getJSONObject("data"),
                "Verification data", "Jl. Jend. Sudirman 21, Jakarta", "3171010101900002", "Siti Rahma", "Administration Staff"});
        screens.put("ui.login.LoginActivity", new Object[]{null, "App ID", "Login", "Register"});
        screens.put("ui.register.RegisterActivity", new Object[]{null, "Province", "City", "Register"});
        screens.put("ui.main.MainActivity", new Object[]{null, "Zalmedor.NET", "My attendance", "Scan colleague", "Help"});
        screens.put("ui.myattendance.MyAttendanceActivity", new Object[]{null, "My attendance", "FIO66208020150002, Lobby"});
        screens.put("ui.staffattendance.StaffAttendanceActivity", new Object[]{null, "Staff attendance", "Andi Pratama"});
        screens.put("ui.attendance.AttendanceActivity", new Object[]{null, "Attendance", "Budi Santoso", "PIN 1001", "Come in"});
        screens.put("ui.attendance.AttendanceOtherEmployeeActivity", new Object[]{colleague, "Siti Rahma", "PIN 1002", "Save"});
        screens.put("ui.scanid.ScanIdActivity", new Object[]{null, "My ID", "Budi Santoso"});
        // The scanner screens get the intent IntentIntegrator builds for a scan, pointed at each
        // capture activity.
        screens.put("ui.scanme.ScanMeActivity", new Object[]{new IntentIntegrator(main)
                .setCaptureActivity(ScanMeActivity.class).createScanIntent(), "Place a barcode inside the viewfinder"});
        screens.put("ui.scanme.ScanMeLoginActivity", new Object[]{new IntentIntegrator(main)
                .setCaptureActivity(ScanMeLoginActivity.class).createScanIntent(), "Place a barcode inside the viewfinder"});
        screens.put("ui.help.HelpActivity", new Object[]{null, "Help", "Scan colleague: scan a colleague's My ID code"});
        screens.put("ui.account.EditAccountActivity", new Object[]{null, "Account", "PT Zalmedor Nusantara", "Budi Santoso"});
        screens.put("ui.account.EditNotificationsAndSounds", new Object[]{null, "Notifications and sounds", "Tone", "Vibrate"});
        screens.put("ui.account.AboutAppActivity", new Object[]{null, "About app", "Version", "1.0.9"});
        screens.put("ui.notification.NotificationDetailC1", new Object[]{push, "Attendance monitoring",
                "Andi Pratama", "1003", "01 May 2024"});

        for (ActivityInfo info : app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_ACTIVITIES).activities) {
            // Strips the package prefix to match the keys. remove makes each row usable only once.
            Object[] row = screens.remove(info.name.replace("com.zalmedor.net.", ""));
            assertNotNull(info.name, row);
            Class<? extends Activity> screen = Class.forName(info.name).asSubclass(Activity.class);
            // A ready Intent is used as it is. Otherwise a new intent targets the screen class,
            // and a JSONObject goes in as the string extra "data".
            Intent intent = row[0] instanceof Intent ? (Intent) row[0] : new Intent(app, screen);
            if (row[0] instanceof JSONObject) intent.putExtra("data", row[0].toString());
            Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
            // The texts start at slot 1. For example, the splash row {null} yields zero texts, and
            // a row of four yields three.
            String[] texts = new String[row.length - 1];
            System.arraycopy(row, 1, texts, 0, texts.length);
            shows(activity, texts);
            // The splash screen has no text to check. Instead it must start MainActivity.
            if (activity instanceof SplashActivity) {
                assertEquals(MainActivity.class.getName(),
                        shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            }
        }
        // Any keys left name screens that the manifest does not list.
        assertTrue(screens.keySet().toString(), screens.isEmpty());
        server.stop();
    }
}
