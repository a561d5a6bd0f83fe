/*
 * Wraps Android runtime permission calls so that below API 23 every permission counts as granted
 * and the request calls do nothing. It records in default SharedPreferences, keyed by the
 * permission string, whether each permission was ever requested, so shouldAskForPermission can
 * tell a first request from a lasting refusal; callers must call markedPermissionAsAsked after
 * requesting.
 */
package com.zalmedor.net.util;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v4.app.Fragment;

public class PermissionUtils {

    public static boolean useRunTimePermissions() {
        // True from API 23 onward, since LOLLIPOP_MR1 is API 22.
        return (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1);
    }

    public static boolean hasPermission(Activity context, String permission) {
        if (useRunTimePermissions()) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }

        return true;
    }

    public static void requestPermissions(Activity context, String[] permissions, int callbackId) {
        if (useRunTimePermissions()) {
            context.requestPermissions(permissions, callbackId);
        }
    }

    public static void requestPermissions(Fragment fragment, String[] permissions, int callbackId) {
        if (useRunTimePermissions())
            fragment.requestPermissions(permissions, callbackId);
    }

    public static boolean shouldShowRational(Activity context, String permission) {
        if (useRunTimePermissions()) {
            return context.shouldShowRequestPermissionRationale(permission);
        }

        return false;
    }

    public static boolean shouldAskForPermission(Activity context, String permission) {
        if (useRunTimePermissions()) {
            // Asks only when the permission is not granted and either it was never requested or
            // the system wants a rationale; denied, already asked and no rationale leaves
            // goToAppSettings as the way forward.
            return !hasPermission(context, permission) && (!hasAskedForPermission(context, permission)
                    || shouldShowRational(context, permission));
        }

        return false;
    }

    public static void goToAppSettings(Activity context) {
        // Opens this app's system details screen; NEW_TASK starts it in its own task.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.getPackageName(), null));
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static boolean hasAskedForPermission(Activity context, String permission) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        return sp.getBoolean(permission, false);
    }

    public static void markedPermissionAsAsked(Activity context, String permission) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sp.edit();

        editor.putBoolean(permission, true).apply();
    }
}
