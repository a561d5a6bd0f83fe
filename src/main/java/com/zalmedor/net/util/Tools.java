/*
 * Stateless static helpers for status bar colouring of activities and dialog fragments, Joda date
 * conversion and minute differences, and reads of device ID, connectivity and developer settings.
 * The date helpers share one format: getLocalDateTime and convertDateTimeToLocalDateTime yield
 * DateTimes whose toString is ISO 8601 with offset, which diffMinutesDateTime parses back.
 */
package com.zalmedor.net.util;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.ColorRes;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.zalmedor.net.R;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.Minutes;
import org.joda.time.format.DateTimeFormat;

public class Tools {

    /**
     * Lets the window draw its own status bar background (API 21+), in the theme's
     * colorPrimaryDark unless changeStatusBarColor or the theme says otherwise.
     */
    public static void systemBarLollipop(Activity act) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = act.getWindow();
            // The window only paints a status bar colour when it draws its own system bar
            // background and the translucent flag is off.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * Sets the colorPrimaryDark resource directly and leaves older versions untouched. It pairs
     * with systemBarLollipop, whose flags the colour needs in order to show.
     */
    public static void changeStatusBarColor(Activity act) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            act.getWindow().setStatusBarColor(ContextCompat.getColor(act, R.color.colorPrimaryDark));
        }
    }

    /**
     * Colours the status bar of the dialog fragment's own window; the dialog must be showing.
     */
    public static void setSystemBarColorFragment(Activity act, DialogFragment dialogFragment, @ColorRes int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = dialogFragment.getDialog().getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(ContextCompat.getColor(act, color));
        }
    }

    /**
     * Dark status bar icons on the dialog fragment's window, for a light status bar colour (API 23+).
     */
    public static void setSystemBarLightFragment(DialogFragment dialogFragment) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View view = dialogFragment.getDialog().getWindow().getDecorView();
            // The OR keeps the flags already set on the decor view.
            view.setSystemUiVisibility(view.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * Reads utc with the pattern as UTC time and returns it in the device's time zone. Its
     * toString() is ISO 8601 with the offset, which DateTime.parse reads back.
     */
    public static DateTime convertDateTimeToLocalDateTime(String utc, String pattern) {
        return DateTimeFormat.forPattern(pattern).withZoneUTC().parseDateTime(utc)
                .withZone(DateTimeZone.getDefault());
    }

    /**
     * Uses Joda's clock, so DateTimeUtils offsets, as in AttendanceTest, shift it too.
     */
    public static DateTime getLocalDateTime() {
        return new DateTime();
    }

    /**
     * Whole minutes from from to to (negative when to is earlier); both in DateTime.parse form.
     */
    public static int diffMinutesDateTime(String from, String to) {
        // Partial minutes are dropped: 10:00:00 to 10:05:59 gives 5, and the reverse gives -5.
        return Minutes.minutesBetween(DateTime.parse(from), DateTime.parse(to)).getMinutes();
    }

    public static String getAndroidID(Context context) {
        // May return null where the setting is absent, as on the test host before LoginTest sets
        // it.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static boolean isConnect(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // No active network yields null and so false.
        return info != null && info.isConnected();
    }

    public static boolean isDevMode(Context context) {
        // A missing setting counts as 0, so off.
        return Settings.Global.getInt(context.getContentResolver(),
                Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0) != 0;
    }
}
