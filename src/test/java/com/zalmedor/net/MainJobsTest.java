/*
 * Drives the main screen and the screens it opens under Robolectric, clicking views and checking
 * which activity each click starts. The helpers click and tab perform a click and drain the main
 * looper so posted work runs. click then reads the next started intent, and tab reads the fragment
 * now in the content frame. pick does the same for the searchable picker dialogs on the
 * registration screen. Tests that need a user start the local AttendanceServer and store a login
 * through TestSupport before MainActivity starts, then stop the server at the end. The others work
 * from whatever the app holds with no login.
 */
package com.zalmedor.net;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.zalmedor.net.data.local.PreferencesHelper;
import com.zalmedor.net.ui.account.AboutAppActivity;
import com.zalmedor.net.ui.account.AccountFragment;
import com.zalmedor.net.ui.account.EditAccountActivity;
import com.zalmedor.net.ui.account.EditNotificationsAndSounds;
import com.zalmedor.net.ui.attendance.AttendanceActivity;
import com.zalmedor.net.ui.attendance.AttendanceOtherEmployeeActivity;
import com.zalmedor.net.ui.help.HelpActivity;
import com.zalmedor.net.ui.fragment.FragmentDialogProvince;
import com.zalmedor.net.ui.home.HomeFragment;
import com.zalmedor.net.ui.login.LoginActivity;
import com.zalmedor.net.ui.loginnew.LoginNewActivity;
import com.zalmedor.net.ui.main.MainActivity;
import com.zalmedor.net.ui.myattendance.MyAttendanceActivity;
import com.zalmedor.net.ui.notif.NotifFragment;
import com.zalmedor.net.ui.register.RegisterActivity;
import com.zalmedor.net.ui.scanid.ScanIdActivity;
import com.zalmedor.net.ui.scanme.ScanMeActivity;
import com.zalmedor.net.ui.staffattendance.StaffAttendanceActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import attendanceserver.AttendanceServer;

import static com.zalmedor.net.ScreensTest.shows;
import static com.zalmedor.net.TestSupport.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 5: the main screen's tabs, the account rows, the notifications, registration and the home entries. */
@RunWith(RobolectricTestRunner.class)
public class MainJobsTest {

    /**
     * Fetched anew before each test. The logins and PreferencesHelper calls below write into this
     * application.
     */
    private Application app;

    @Before
    public void grantPermissions() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Grants every permission the manifest requests, so permission checks inside the screens
        // pass instead of raising requests.
        shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_PERMISSIONS).requestedPermissions);
    }

    /** Clicks the view and returns the intent of the screen that it starts, checking which. */
    private static Intent click(Activity activity, int id, Class<?> expected) {
        activity.findViewById(id).performClick();
        // Idling runs what the click posted, so the start request is recorded before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity consumes the intent it returns, so each click is read exactly
        // once. A later call yields the next start, or null.
        Intent next = shadowOf(activity).getNextStartedActivity();
        // When the click started nothing, next is null and this line throws instead of failing the
        // assertion.
        assertEquals(expected.getName(), next.getComponent().getClassName());
        // Returned so callers can start the target screen with the very intent, extras included,
        // that the click produced.
        return next;
    }

    private static Fragment tab(MainActivity main, int id) {
        main.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Whatever fragment sits in frame_content after the tap is returned, so callers check its
        // type.
        return main.getSupportFragmentManager().findFragmentById(R.id.frame_content);
    }

    @Test
    public void tabsBackAndSkipLogin() {
        MainActivity main = start(MainActivity.class, null);
        assertTrue(tab(main, R.id.navigation_notif) instanceof NotifFragment);
        assertEquals("Notifications", main.getSupportActionBar().getTitle());
        assertTrue(tab(main, R.id.navigation_home) instanceof HomeFragment);
        // The first back press only shows the toast and keeps the activity. The second press
        // finishes it.
        main.onBackPressed();
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());

        // A fresh MainActivity with no stored login. The account tab redirects to LoginNewActivity
        // and finishes main instead of showing AccountFragment.
        main = start(MainActivity.class, null);
        click(main, R.id.navigation_account, LoginNewActivity.class);
        assertTrue(main.isFinishing());
        LoginNewActivity login = start(LoginNewActivity.class, null);
        // Skip login leads back to MainActivity and finishes the login screen.
        click(login, R.id.tv_skip_login, MainActivity.class);
        assertTrue(login.isFinishing());
    }

    @Test
    public void accountRowsOpenTheirScreens() throws Exception {
        AttendanceServer server = TestSupport.startServer();
        // The account screens read the stored user, so the login must be stored before
        // MainActivity starts.
        TestSupport.login(app, 1001, "1001", "budi123");
        MainActivity main = start(MainActivity.class, null);
        assertTrue(tab(main, R.id.navigation_account) instanceof AccountFragment);

        EditAccountActivity account = start(EditAccountActivity.class,
                click(main, R.id.lyt_account, EditAccountActivity.class));
        shows(account, "PT Zalmedor Nusantara", "Jl. Jend. Sudirman 21, Jakarta", "1001", "3171010101900001",
                "Budi Santoso", "Operations Manager", "Head Office Jakarta");
        // The stored user brings no photo here, so the photo view holds the drawable created from
        // unknown_circle.
        assertEquals(R.drawable.unknown_circle, shadowOf(((ImageView) account.findViewById(R.id.civ_emp_photo))
                .getDrawable()).getCreatedFromResId());
        Activity sounds = start(EditNotificationsAndSounds.class,
                click(main, R.id.lyt_notifications_and_sounds, EditNotificationsAndSounds.class));
        // TestSupport.login stores tone as on, so the tone switch starts checked.
        assertTrue(((SwitchCompat) sounds.findViewById(R.id.sc_tone_on_off)).isChecked());
        shows(start(AboutAppActivity.class, click(main, R.id.lyt_about_app, AboutAppActivity.class)), "1.0.9");
        server.stop();
    }

    @Test
    public void notificationsSearchSelectAndDelete() throws Exception {
        MainActivity main = start(MainActivity.class, null);
        NotifFragment notif = (NotifFragment) tab(main, R.id.navigation_notif);
        // The list already holds six rows when the tab opens, with no login and no server running.
        assertEquals(6, notif.mAdapter.getItemCount());
        shows(main, "Budi Santoso", "Come in recorded at Head Office", "08:01");

        // The search view is the action view of the toolbar menu's action_search item.
        SearchView search = (SearchView) ((Toolbar) main.findViewById(R.id.toolbar)).getMenu()
                .findItem(R.id.action_search).getActionView();
        // Passing false filters without submitting. The filtering finishes later, which is why
        // idleUntil waits for the count of 4.
        search.setQuery("BRANCH", false);
        TestSupport.idleUntil(() -> notif.mAdapter.getItemCount() == 4);
        shows(main, "Agus Wijaya");
        // A long press starts selection mode with one row selected.
        notif.recyclerView.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        shows(main, "1 selected");
        // a second long press adds to the selection
        notif.recyclerView.findViewHolderForAdapterPosition(1).itemView.performLongClick();
        shows(main, "2 selected");

        // Delete asks for confirmation in a dialog that names the count. The positive button
        // removes both selected rows.
        main.findViewById(R.id.action_delete).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(TestSupport.texts(dialog.getWindow().getDecorView()).contains("All chat from 2 selected item"));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shows(main, "Delete 2 items success");
        // Two of the four filtered rows are left after the delete.
        assertEquals(2, notif.mAdapter.getItemCount());
        // Clearing the query shows the full list again: six rows minus the two deleted gives four.
        search.setQuery("", false);
        TestSupport.idleUntil(() -> notif.mAdapter.getItemCount() == 4);
    }

    /** Opens a picker with the row, filters it with the query to the count, taps the first row. */
    private static void pick(Activity activity, int row, String query, int count) throws Exception {
        // Opens the picker dialog that belongs to the row.
        activity.findViewById(row).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) activity.findViewById(R.id.et_search)).setText(query);
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Typing filters the list asynchronously, so the test waits for the expected count before
        // tapping row 0.
        TestSupport.idleUntil(() -> list.getAdapter().getItemCount() == count);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The picker must close after the tap, so its et_search field is no longer found in the
        // activity.
        assertNull(activity.findViewById(R.id.et_search));
    }

    @Test
    public void registerValidatesPicksAndSucceeds() throws Exception {
        LoginActivity login = start(LoginActivity.class, null);
        login.findViewById(R.id.link_register).performClick();
        // LoginActivity starts RegisterActivity for a result. The saved intent is reused below to
        // start the register screen twice.
        ShadowActivity.IntentForResult signup = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(RegisterActivity.class.getName(), signup.intent.getComponent().getClassName());
        RegisterActivity register = start(RegisterActivity.class, signup.intent);
        // The login link leads back to LoginActivity and finishes the register screen.
        click(register, R.id.link_login, LoginActivity.class);
        assertTrue(register.isFinishing());

        register = start(RegisterActivity.class, signup.intent);
        EditText email = register.findViewById(R.id.input_email);
        email.setText("budi@zalmedor");
        // This address is rejected. The field gets the error text and the button stays enabled for
        // another try.
        register.findViewById(R.id.btn_register).performClick();
        assertEquals("enter a valid email address", email.getError().toString());
        assertTrue(register.findViewById(R.id.btn_register).isEnabled());

        // The query "jawa" leaves three provinces, and tapping the first selects Jawa Barat.
        pick(register, R.id.lyt_province, "jawa", 3);
        assertEquals("Jawa Barat", ((TextView) register.findViewById(R.id.tv_province)).getText().toString());
        // The upper-case "SURA" still narrows the cities to the single row Surabaya.
        pick(register, R.id.lyt_city, "SURA", 1);
        assertEquals("Surabaya", ((TextView) register.findViewById(R.id.tv_city)).getText().toString());
        // back closes the dialog on top; with none left, the task moves to the background
        register.findViewById(R.id.lyt_province).performClick();
        register.findViewById(R.id.lyt_city).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        register.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // After one back press only the province dialog remains among the fragments, so back
        // closed the city dialog that was stacked above it.
        assertEquals(1, register.getSupportFragmentManager().getFragments().size());
        assertEquals(FragmentDialogProvince.class, register.getSupportFragmentManager().getFragments().get(0).getClass());
        // The second press closes the province dialog and does not move the task.
        register.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(shadowOf(register).isTaskMovedToBack());
        // With no dialog left, back moves the task to the background instead of finishing the
        // activity.
        register.onBackPressed();
        assertTrue(shadowOf(register).isTaskMovedToBack());

        email.setText("budi@zalmedor.net");
        register.findViewById(R.id.btn_register).performClick();
        assertNull(email.getError());
        // A valid address clears the error. Success comes between 2900 and 3000 ms of looper time:
        // at 2900 nothing has happened yet, and at 3000 the toast shows and the activity finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertFalse(register.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("Register Success", ShadowToast.getTextOfLatestToast());
        assertTrue(register.isFinishing());
    }

    @Test
    public void homeEntriesOpenTheirScreens() throws Exception {
        AttendanceServer server = TestSupport.startServer();
        TestSupport.login(app, 1001, "1001", "budi123");
        MainActivity main = start(MainActivity.class, null);
        // Every entry is clicked on the same MainActivity. click consumes each intent, so each
        // call reads only its own start.
        click(main, R.id.lyt_my_attendance, MyAttendanceActivity.class);
        click(main, R.id.lyt_staff_attendance, StaffAttendanceActivity.class);
        click(main, R.id.lyt_attendance, AttendanceActivity.class);
        click(main, R.id.lyt_my_id, ScanIdActivity.class);
        click(main, R.id.lyt_help, HelpActivity.class);
        main.findViewById(R.id.lyt_scan_colleague).performClick();
        // Scan colleague starts ScanMeActivity for a result, with MainActivity's
        // REQUEST_CODE_SCANME as the request code.
        ShadowActivity.IntentForResult scan = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(ScanMeActivity.class.getName(), scan.intent.getComponent().getClassName());
        assertEquals(main.REQUEST_CODE_SCANME, scan.requestCode);

        // Clearing preferences removes the login, so the attendance entry redirects to
        // LoginNewActivity and finishes main.
        new PreferencesHelper(app).clear();
        main = start(MainActivity.class, null);
        click(main, R.id.lyt_attendance, LoginNewActivity.class);
        assertTrue(main.isFinishing());
        server.stop();
    }

}
