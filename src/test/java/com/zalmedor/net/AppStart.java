package com.zalmedor.net;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalmedor.net.util.Fin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import attendanceserver.AttendanceServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: does the host's part under Robolectric. It starts the attendance server's stand-in on a
 * loopback port, points Fin at it, taps the app's icon (the launcher activity the manifest names),
 * follows the screens that open and prints the one that shows with its visible texts. Not a test:
 * run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        AttendanceServer server = new AttendanceServer();
        server.start(0);
        Fin.ENDPOINT = "http://127.0.0.1:" + server.getPort() + "/";
        Fin.ENDPOINT_API = Fin.ENDPOINT + "api/mobile/";
        System.out.println("Attendance server stand-in at " + Fin.ENDPOINT);

        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity activity = null;
        while (intent != null) {
            activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().get();
            System.out.println("Opened: " + activity.getClass().getSimpleName());
            // the permission request's intent names no screen of the app
            do {
                intent = shadowOf(activity).getNextStartedActivity();
            } while (intent != null && intent.getComponent() == null);
        }
        System.out.println("Showing: " + activity.getClass().getSimpleName());
        printTexts(activity.getWindow().getDecorView());
        server.stop();
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
