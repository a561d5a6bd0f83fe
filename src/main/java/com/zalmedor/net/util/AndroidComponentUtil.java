/*
 * Wraps PackageManager and ActivityManager calls: one switches a manifest component on or off at
 * runtime, the other checks whether a service class is among the running services.
 */
package com.zalmedor.net.util;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

public final class AndroidComponentUtil {

    public static void toggleComponent(Context context, Class componentClass, boolean enabled) {

        final ComponentName receiver = new ComponentName(context, componentClass);
        final PackageManager packageManager = context.getPackageManager();

        // Sets an explicit enabled or disabled state rather than the manifest default, so the
        // choice persists until it is changed again.
        final int componentEnabledSetting = enabled
                ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED
                : PackageManager.COMPONENT_ENABLED_STATE_DISABLED;

        // DONT_KILL_APP keeps the calling process alive while the setting changes.
        packageManager.setComponentEnabledSetting(receiver,
                componentEnabledSetting,
                PackageManager.DONT_KILL_APP);
    }

    public static boolean isServiceRunning(Context context, Class serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE lifts the list size cap; matching is by fully qualified class name,
        // and the first equal entry returns true.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
}
