/*
 * Helpers shared by the Robolectric tests. They start the local AttendanceServer and point Fin's
 * static endpoints at it, post encoded requests, and store a login the way the app does. They also
 * pump the main looper until a condition holds, collect the visible texts of a screen, and read
 * started intents. post and login read Fin.ENDPOINT_API, so startServer must run before them. The
 * endpoints stay pointed at the last server started until something changes them.
 */
package com.zalmedor.net;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.zxing.client.android.Intents;
import com.zalmedor.net.data.local.PreferencesHelper;
import com.zalmedor.net.util.Fin;

import org.json.JSONObject;
import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

import attendanceserver.AttendanceServer;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** What the tests share: the server stand-in, waiting for answers, the texts a screen shows. */
public final class TestSupport {

    private TestSupport() {
    }

    /** Starts a fresh server stand-in on a free loopback port and points Fin at it. */
    public static AttendanceServer startServer() throws Exception {
        AttendanceServer server = new AttendanceServer();
        // Port 0 lets the system pick a free port, and getPort reports the one it chose.
        server.start(0);
        // These are static fields, so every later request in the process goes to this server until
        // another test changes them.
        Fin.ENDPOINT = "http://127.0.0.1:" + server.getPort() + "/";
        Fin.ENDPOINT_API = Fin.ENDPOINT + "api/mobile/";
        return server;
    }

    /** Runs the main looper until the condition holds (answers arrive from other threads). */
    public static void idleUntil(Callable<Boolean> condition) throws Exception {
        // 500 rounds of idling plus a 10 ms sleep allow about five seconds before failing. The
        // sleep gives answers from other threads time to arrive.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            Thread.sleep(10);
        }
        fail("condition not met in time");
    }

    /** The visible texts under a view, one a line. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    public static String texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    private static void collect(View view, StringBuilder out) {
        // Skips a view that is not VISIBLE along with its whole subtree, so only what the user
        // could see is collected.
        if (view.getVisibility() != View.VISIBLE) return;
        // Empty TextViews add no line.
        if (view instanceof TextView && ((TextView) view).length() > 0) out.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** The texts of the Alerter banner shown over the activity, or "" when none shows. */
    public static String alert(Activity activity) {
        // The banner is found by its alerter_banner tag. No match means no banner, which gives "".
        View banner = activity.getWindow().getDecorView().findViewWithTag("alerter_banner");
        return banner == null ? "" : texts(banner);
    }

    /** Posts to the server stand-in the way the app does, for test set-up. */
    public static JSONObject post(String path, JSONObject body) throws Exception {
        Request request = new Request.Builder().url(Fin.ENDPOINT_API + path)
                .post(RequestBody.create(MediaType.parse("text/plain"), Fin.encodeData(body.toString())))
                .build();
        // The call runs synchronously on the test thread, and the reply must parse as JSON or this
        // throws.
        return new JSONObject(new OkHttpClient().newCall(request).execute().body().string());
    }

    /** Logs an employee in on the device "imei-test" and stores the user as VerificationDataActivity does. */
    public static JSONObject login(Context context, int companyId, String pin, String password) throws Exception {
        // check_employee supplies the emp_id that verification_data needs.
        JSONObject emp = post("login/check_employee", new JSONObject().put("company_id", companyId)
                .put("pin", pin).put("password", password)).getJSONObject("data").getJSONObject("data_emp");
        JSONObject user = post("login/verification_data", new JSONObject().put("company_id", companyId)
                .put("emp_id", emp.getInt("emp_id")).put("imei", "imei-test").put("api_level", 35)
                .put("fcm_token", "DEFAULT")).getJSONObject("data");
        PreferencesHelper preferences = new PreferencesHelper(context);
        // Stores the login flag, the verified user, and all four notification settings as on.
        preferences.setLogin(true);
        preferences.setDataUser(user.toString());
        preferences.setNotificationSound("{\"status\":\"on\",\"tone\":\"on\",\"vibrate\":\"on\",\"light\":\"on\"}");
        return user;
    }

    /** The next screen started, skipping permission requests; null when none. */
    public static Intent poll(Activity activity) {
        Intent intent;
        do {
            intent = shadowOf(activity).getNextStartedActivity();
        } while (intent != null && intent.getComponent() == null);
        return intent;
    }

    /** The next screen started, waiting for answers. */
    public static Intent next(Activity activity) throws Exception {
        // The one-slot array lets the lambda keep the intent it polled.
        Intent[] intent = new Intent[1];
        TestSupport.idleUntil(() -> (intent[0] = poll(activity)) != null);
        return intent[0];
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Clicks the view that starts the scanner and hands back the text as the scanner would. */
    public static Intent scan(Activity activity, int viewId, String text) {
        activity.findViewById(viewId).performClick();
        Intent request = poll(activity);
        // Feeds a RESULT_OK answer back to the activity for the same request it started, with the
        // text under the scanner's result key.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra(Intents.Scan.RESULT, text));
        return request;
    }
}
