package com.zalmedor.net;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.zalmedor.net.data.local.PreferencesHelper;
import com.zalmedor.net.ui.myattendance.MyAttendanceActivity;
import com.zalmedor.net.ui.splash.SplashActivity;
import com.zalmedor.net.ui.staffattendance.StaffAttendanceActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import attendanceserver.AttendanceServer;

import static com.zalmedor.net.TestSupport.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AttendanceListTest {

    private AttendanceServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        // A fresh server for each test, then Budi's credentials: company 1001, PIN 1001, password
        // budi123.
        TestSupport.login(RuntimeEnvironment.getApplication(), 1001, "1001", "budi123");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    static RecyclerView list(Activity activity) {
        return activity.findViewById(R.id.recyclerView);
    }

    /** Waits until the list holds that many rows (a loading footer counts). */
    static RecyclerView rows(Activity activity, int count) throws Exception {
        TestSupport.idleUntil(() -> list(activity).getAdapter().getItemCount() == count);
        return list(activity);
    }

    static String row(Activity activity, int position, int textId) {
        RecyclerView list = list(activity);
        // Scrolling and idling get the row laid out and bound; otherwise
        // findViewHolderForAdapterPosition would return null.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(textId))
                .getText().toString();
    }

    @Test
    public void myAttendancePagesRefreshesAndShowsPhoto() throws Exception {
        MyAttendanceActivity activity = start(MyAttendanceActivity.class, null);
        // Budi has 28 records within his 7 days: 25 and the loading footer
        RecyclerView list = rows(activity, 26);
        // View type 1 is the footer, with 25 records before it.
        assertEquals(1, list.getAdapter().getItemViewType(25));

        list.scrollToPosition(25);
        shadowOf(Looper.getMainLooper()).idle();
        // A real pause plus idling, without advancing the looper clock, shows that the page
        // request is held back.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        // the next page is asked for only after a second
        assertEquals(26, list.getAdapter().getItemCount());
        // Advancing the paused main looper by a second releases the delayed request.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The last 3 of 28 arrive and the footer goes: 25 + 3 = 28, and the last row is a record.
        rows(activity, 28);
        assertEquals(0, list.getAdapter().getItemViewType(27));

        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_refresh));
        // Refresh reloads from page one: 25 rows plus the footer again.
        rows(activity, 26);

        String date = row(activity, 0, R.id.tv_date);
        // Tapping a row opens the detail dialog with that row's employee and date.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Budi Santoso", ((TextView) dialog.findViewById(R.id.tv_emp_name)).getText().toString());
        assertEquals(date, ((TextView) dialog.findViewById(R.id.tv_date)).getText().toString());
    }

    @Test
    public void unreachableServerShowsRetry() throws Exception {
        // The port is kept so the restarted server is found at the address the app already uses.
        int port = server.getPort();
        server.stop();
        MyAttendanceActivity activity = start(MyAttendanceActivity.class, null);
        View noInternet = activity.findViewById(R.id.lyt_no_internet);
        TestSupport.idleUntil(() -> noInternet.getVisibility() == View.VISIBLE);
        assertTrue(TestSupport.alert(activity).contains(activity.getString(R.string.NET_APK_0)));

        server = new AttendanceServer();
        server.start(port);
        // The restarted server is a new instance, so Budi logs in against it before the retry.
        TestSupport.login(activity, 1001, "1001", "budi123");
        activity.findViewById(R.id.btn_retry).performClick();
        rows(activity, 26);
        // Success hides the no-internet panel again.
        assertEquals(View.GONE, noInternet.getVisibility());
    }

    @Test
    public void failedNextPageLoadsOnTheNextScroll() throws Exception {
        MyAttendanceActivity activity = start(MyAttendanceActivity.class, null);
        RecyclerView list = rows(activity, 26);
        int port = server.getPort();
        server.stop();
        list.scrollToPosition(25);
        shadowOf(Looper.getMainLooper()).idle();
        // Past the one-second delay, the page request fails against the stopped server.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TestSupport.idleUntil(() -> TestSupport.alert(activity).contains(activity.getString(R.string.NET_APK_0)));

        server = new AttendanceServer();
        server.start(port);
        TestSupport.login(activity, 1001, "1001", "budi123");
        // Scrolling away and back to the footer is what triggers the second page request.
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        list.scrollToPosition(25);
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        rows(activity, 28);
        assertEquals(0, list.getAdapter().getItemViewType(27));
    }

    @Test
    public void loginOnAnotherDeviceLogsOut() throws Exception {
        // Another device, other-phone, verifies as employee 1 and takes over Budi's session.
        TestSupport.post("login/verification_data", new JSONObject().put("company_id", 1001).put("emp_id", 1)
                .put("imei", "other-phone").put("api_level", 35).put("fcm_token", "DEFAULT"));
        MyAttendanceActivity activity = start(MyAttendanceActivity.class, null);
        // The list notices the takeover on load, clears the login and restarts at Splash.
        assertEquals(SplashActivity.class.getName(), TestSupport.next(activity).getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertFalse(new PreferencesHelper(activity).isLoggedIn());
    }

    @Test
    public void staffAttendanceSearchAndRefresh() throws Exception {
        StaffAttendanceActivity activity = start(StaffAttendanceActivity.class, null);
        // company 1001 within 7 days: Budi 28, Siti 4, Andi 4
        rows(activity, 26);
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        SearchView search = (SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView();
        // Submitting the query filters by name; Siti's 4 records fit one page, so there is no
        // footer.
        search.setQuery("siti", true);
        rows(activity, 4);
        for (int i = 0; i < 4; i++) assertEquals("Siti Rahma", row(activity, i, R.id.tv_name));


        // refresh drops the search
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_refresh));
        rows(activity, 26);
        // The footer is back at 25, so paging resumes over all 36 records.
        assertEquals(1, list(activity).getAdapter().getItemViewType(25));
    }
}
