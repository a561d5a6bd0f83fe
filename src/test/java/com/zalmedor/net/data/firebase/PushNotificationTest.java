/*
 * Feeds C1 push messages to MyFirebaseMessagingService under Robolectric and checks what the
 * service posts, and where the notification and the settings screen lead. store writes a logged-in
 * user 501 with a history_limit and the notification settings. push builds an encoded message
 * carrying one attendance record and returns the first notification posted, clearing any earlier
 * ones first. The default Joda zone is set to UTC+7 before each test and restored after, so times
 * sent in UTC must show converted. One test records the request the app sends by pointing Fin at a
 * small local HTTP server.
 */
package com.zalmedor.net.data.firebase;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.SwitchCompat;
import android.view.ViewGroup;

import com.google.firebase.messaging.RemoteMessage;
import com.sun.net.httpserver.HttpServer;
import com.zalmedor.net.R;
import com.zalmedor.net.TestSupport;
import com.zalmedor.net.data.local.PreferencesHelper;
import com.zalmedor.net.ui.account.EditNotificationsAndSounds;
import com.zalmedor.net.ui.loginnew.VerificationDataActivity;
import com.zalmedor.net.ui.notification.NotificationDetailC1;
import com.zalmedor.net.ui.splash.SplashActivity;
import com.zalmedor.net.util.Fin;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.Scanner;

import attendanceserver.AttendanceServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Push messages as FCM hands them to MyFirebaseMessagingService, and the app's own way from there. */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {

    /**
     * All four settings are on. This is also what the settings screen stores after status is
     * switched back on.
     */
    private static final String ON = "{\"status\":\"on\",\"tone\":\"on\",\"vibrate\":\"on\",\"light\":\"on\"}";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Captured when the test object is built, before jakartaTime changes the default, so
     * restoreTime can put the old zone back.
     */
    private final DateTimeZone zone = DateTimeZone.getDefault();

    @Before
    public void jakartaTime() {
        // the server sends UTC; a device zone other than UTC shows the conversion
        DateTimeZone.setDefault(DateTimeZone.forOffsetHours(7));
    }

    @After
    public void restoreTime() {
        DateTimeZone.setDefault(zone);
    }

    private void store(int historyLimit, String settings) {
        PreferencesHelper preferences = new PreferencesHelper(app);
        preferences.setLogin(true);
        // Only user_id and data_emp.history_limit are given. The tests below show the limit
        // deciding both which scans still notify and which fields the detail screen shows.
        preferences.setDataUser("{\"user_id\":501,\"data_emp\":{\"history_limit\":" + historyLimit + "}}");
        preferences.setNotificationSound(settings);
    }

    private Notification push(String toId, String loggedIn, DateTime scan) throws Exception {
        JSONObject attendance = new JSONObject().put("emp_name", "Rina").put("emp_pin", "2001")
                .put("emp_nik", "NIK-77").put("emp_title", "Guard").put("emp_location", "Gate")
                .put("cloud_id", "CL9").put("device_location", "Lobby")
                .put("scan", scan.withZone(DateTimeZone.UTC).toString("yyyy-MM-dd HH:mm:ss"));
        // The whole payload is encoded with Fin.encodeData. to_id and app_is_logged_in travel as
        // strings.
        return push(Fin.encodeData(new JSONObject().put("to_id", toId).put("app_is_logged_in", loggedIn)
                .put("data", new JSONArray().put(attendance)).toString()));
    }

    /** The notification posted for the message, or null. */
    private Notification push(String body) {
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        // Clearing first makes get(0) the notification from this message alone.
        manager.cancelAll();
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(
                new RemoteMessage.Builder("x@fcm").addData("code", "C1").addData("body", body).build());
        // Lets any work the service posted to the main looper run before notifications are read.
        shadowOf(Looper.getMainLooper()).idle();
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        return posted.isEmpty() ? null : posted.get(0);
    }

    @Test
    public void messageForStoredUserPostsNotificationThatOpensDetail() throws Exception {
        store(2, ON);
        DateTime scan = DateTime.now().minusMinutes(5);
        Notification notification = push("501", "1", scan);
        assertEquals(app.getString(R.string.attendance_monitoring), notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // The text is the name followed by the PIN in parentheses.
        assertEquals("Rina (2001)", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // The saved intent of the content PendingIntent opens the detail screen, as a tap would.
        Intent detail = shadowOf(notification.contentIntent).getSavedIntent();
        String hidden = TestSupport.texts(Robolectric.buildActivity(NotificationDetailC1.class, detail).setup().get());
        // With limit 2, only the name, the PIN, and the scan time shown back in the device zone
        // appear. The other fields stay hidden.
        assertTrue(hidden, hidden.contains("Rina\n") && hidden.contains("2001\n") && hidden.contains(scan.toString("dd MMM yyyy HH:mm")));
        assertFalse(hidden, hidden.contains("NIK-77") || hidden.contains("Guard") || hidden.contains("Gate") || hidden.contains("CL9"));
        store(3, ON);
        // With limit 3, the same intent shows every field, with the cloud id and the device
        // location joined by a comma.
        String shown = TestSupport.texts(Robolectric.buildActivity(NotificationDetailC1.class, detail).setup().get());
        assertTrue(shown, shown.contains("NIK-77") && shown.contains("Guard") && shown.contains("Gate") && shown.contains("CL9, Lobby"));

        // A message for another user id and a body that does not decode both post nothing and
        // start nothing.
        assertNull(push("502", "1", scan));
        assertNull(push("not valid"));
        assertNull(shadowOf(app).getNextStartedActivity());

        // app_is_logged_in "0" for the stored user logs out. The flag clears, the sound setting
        // becomes DEFAULT, and the splash screen starts.
        assertNull(push("501", "0", scan));
        assertFalse(new PreferencesHelper(app).isLoggedIn());
        assertEquals("DEFAULT", new PreferencesHelper(app).getNotificationSound());
        assertEquals(SplashActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void newTokenIsSentWithVerification() throws Exception {
        AttendanceServer server = TestSupport.startServer();
        JSONObject data = TestSupport.post("login/check_employee", new JSONObject().put("company_id", 1001)
                .put("pin", "1001").put("password", "budi123")).getJSONObject("data");
        // The server is used only to get the check_employee data, and it is stopped before the
        // recorder takes over.
        server.stop();
        // The token is handed over first, and the verification request sent later must carry it.
        Robolectric.setupService(MyFirebaseMessagingService.class).onNewToken("token-42");

        // the stand-in does not keep the token: a recorder takes the app's request instead
        final String[] sent = new String[1];
        HttpServer recorder = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        recorder.createContext("/", exchange -> {
            // Records the path and the decoded body separated by one space, which the assertions
            // below split again.
            sent[0] = exchange.getRequestURI().getPath() + " "
                    + AttendanceServer.decode(new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A").next());
            // The length 2 matches the two-byte "{}" reply written next.
            exchange.sendResponseHeaders(200, 2);
            exchange.getResponseBody().write("{}".getBytes());
            exchange.close();
        });
        recorder.start();
        // Only ENDPOINT_API is redirected. ENDPOINT keeps whatever it last held.
        Fin.ENDPOINT_API = "http://127.0.0.1:" + recorder.getAddress().getPort() + "/api/mobile/";
        Activity activity = Robolectric.buildActivity(VerificationDataActivity.class,
                new Intent().putExtra("data", data.toString())).setup().get();
        // MaterialRippleLayout hands its click listener to its child
        ((ViewGroup) activity.findViewById(R.id.btn_login)).getChildAt(0).performClick();
        TestSupport.idleUntil(() -> sent[0] != null);
        recorder.stop(0);
        assertTrue(sent[0], sent[0].startsWith("/api/mobile/login/verification_data "));
        JSONObject body = new JSONObject(sent[0].substring(sent[0].indexOf(' ') + 1));
        assertEquals("token-42", body.getString("fcm_token"));
        // emp_id comes from the check_employee data for this employee.
        assertEquals(1, body.getInt("emp_id"));
    }

    // From API 26 the channel decides sound, vibrate and lights (NotificationCompat clears them on the
    // notification), so on sdk 35 the switches are checked through what they store
    @Test
    public void settingsScreenShowsAndWritesWhatNotificationsObey() throws Exception {
        // Status and vibrate are on, tone and light are off, and the switches must mirror exactly
        // that.
        store(7, "{\"status\":\"on\",\"tone\":\"off\",\"vibrate\":\"on\",\"light\":\"off\"}");
        Activity activity = Robolectric.buildActivity(EditNotificationsAndSounds.class).setup().get();
        SwitchCompat status = activity.findViewById(R.id.sc_notiications_on_off);
        SwitchCompat tone = activity.findViewById(R.id.sc_tone_on_off);
        SwitchCompat vibrate = activity.findViewById(R.id.sc_vibrate_on_off);
        SwitchCompat light = activity.findViewById(R.id.sc_light_on_off);
        assertTrue(status.isChecked() && !tone.isChecked() && vibrate.isChecked() && !light.isChecked());
        DateTime scan = DateTime.now();
        // With status on, a notification still posts even though tone and light are off.
        assertNotNull(push("501", "1", scan));

        // Each click flips one stored value: tone goes from off to on, vibrate from on to off, and
        // light from off to on.
        tone.performClick();
        vibrate.performClick();
        light.performClick();
        assertEquals("{\"status\":\"on\",\"tone\":\"on\",\"vibrate\":\"off\",\"light\":\"on\"}",
                new PreferencesHelper(app).getNotificationSound());

        // Switching status off stores every setting as off, disables the tone switch, and stops
        // notifications from posting.
        status.performClick();
        assertFalse(tone.isEnabled() || light.isChecked());
        assertEquals("{\"status\":\"off\",\"tone\":\"off\",\"vibrate\":\"off\",\"light\":\"off\"}",
                new PreferencesHelper(app).getNotificationSound());
        assertNull(push("501", "1", scan));
        // Switching status back on stores all four as on, equal to ON.
        status.performClick();
        assertEquals(ON, new PreferencesHelper(app).getNotificationSound());
    }

    @Test
    public void historyWindowBoundsAreInclusive() throws Exception {
        store(3, ON);
        DateTime now = DateTime.now();
        // A limit of 3 counts days, and both ends of the window are inclusive. A scan exactly
        // three days old notifies, but one a minute older does not. A scan at now notifies, but
        // one two minutes ahead does not.
        assertNotNull(push("501", "1", now.minusDays(3)));
        assertNull(push("501", "1", now.minusDays(3).minusMinutes(1)));
        assertNotNull(push("501", "1", now));
        assertNull(push("501", "1", now.plusMinutes(2)));
    }
}
