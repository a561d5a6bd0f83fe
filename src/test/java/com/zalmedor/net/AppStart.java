/*
 * Follows the launch chain. Each started screen is polled for the intent it fires next, and the
 * last one, which fires nothing, is reported with its texts.
 */
package com.zalmedor.net;

import android.app.Activity;
import android.content.Intent;

import com.zalmedor.net.util.Fin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import attendanceserver.AttendanceServer;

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
        AttendanceServer server = TestSupport.startServer();
        System.out.println("Attendance server stand-in at " + Fin.ENDPOINT);

        // The launch intent the manifest names, as a home-screen tap would send.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity activity = null;
        // A screen that opens nothing ends the loop; Splash, which finishes after starting Main or
        // login, is followed on to its target.
        while (intent != null) {
            activity = TestSupport.start(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent);
            System.out.println("Opened: " + activity.getClass().getSimpleName());
            intent = TestSupport.poll(activity);
        }
        System.out.println("Showing: " + activity.getClass().getSimpleName());
        // Indents every line of the text dump by two spaces.
        System.out.print(TestSupport.texts(activity).replaceAll("(?m)^", "  "));
        server.stop();
    }
}
