/*
 * Converts between pixels and dp using the system display metrics, and hides the soft keyboard.
 */
package com.zalmedor.net.util;

import android.app.Activity;
import android.content.res.Resources;
import android.view.inputmethod.InputMethodManager;

public final class ViewUtil {

    public static float pxToDp(final float px) {
        // densityDpi/160 is the density factor, so 320 dpi gives 2 and 20px becomes 10dp; dpToPx
        // rounds, so 10dp gives 20px.
        return px / (Resources.getSystem().getDisplayMetrics().densityDpi / 160f);
    }

    public static int dpToPx(final int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /*  Hide Keyboard  */

    public static void hideKeyboard(Activity activity) {
        InputMethodManager inputManager = (InputMethodManager) activity
            .getSystemService(Activity.INPUT_METHOD_SERVICE);

        inputManager.hideSoftInputFromWindow(
            activity.getWindow().getDecorView().getWindowToken(), 0);
    }
}
