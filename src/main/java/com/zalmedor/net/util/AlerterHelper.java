/*
 * Shows an Alerter banner over the given screen in three variants (error, warning, info) that
 * differ only in title string, icon and background colour; the caller supplies just the body text.
 */
package com.zalmedor.net.util;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;

import com.zalmedor.net.R;
import com.tapadoo.alerter.Alerter;

public class AlerterHelper {

    /**
     * The context is cast straight to AppCompatActivity, so an application or service context
     * throws ClassCastException; the same holds for the two methods below.
     */
    public static void showError(Context context, String content) {
        Alerter.create((AppCompatActivity) context)
                .setTitle(R.string.error)
                .setText(content)
                .setIcon(R.drawable.ic_error)
                .setBackgroundColorRes(R.color.red_400)
                .show();
    }

    public static void showWarning(Context context, String content) {
        Alerter.create((AppCompatActivity) context)
                .setTitle(R.string.warning)
                .setText(content)
                .setIcon(R.drawable.ic_warning)
                .setBackgroundColorRes(R.color.orange_400)
                .show();
    }

    public static void showInfo(Context context, String content) {
        Alerter.create((AppCompatActivity) context)
                .setTitle(R.string.info)
                .setText(content)
                .setIcon(R.drawable.ic_info)
                .setBackgroundColorRes(R.color.cyan_400)
                .show();
    }
}
