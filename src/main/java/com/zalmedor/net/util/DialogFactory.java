/*
 * Builds the app's standard dialogs without showing them: a titled OK dialog, an error dialog with
 * a fixed title, and a non-cancelable progress dialog. Each resource-id overload resolves its
 * strings through the context and delegates to the String version.
 */
package com.zalmedor.net.util;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.support.annotation.StringRes;
import android.support.v7.app.AlertDialog;

import com.zalmedor.net.R;

public final class DialogFactory {

    // Simple Dialog
    public static Dialog createSimpleOkErrorDialog(Context context, String title, String message) {
        // The OK button has a null listener, so pressing it only dismisses the dialog; the caller
        // must call show().
        return new AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(message)
            .setNeutralButton(R.string.dialog_action_ok, null)
            .create();
    }

    /**
     * context.getString throws Resources.NotFoundException if either id is not a string resource.
     */
    public static Dialog createSimpleOkErrorDialog(Context context, @StringRes int titleResource, @StringRes int messageResource) {
        return createSimpleOkErrorDialog(context, context.getString(titleResource), context.getString(messageResource));
    }

    // Generic Error
    public static Dialog createGenericErrorDialog(Context context, String message) {
        return new AlertDialog.Builder(context)
            .setTitle(context.getString(R.string.dialog_error_title))
            .setMessage(message)
            .setNeutralButton(R.string.dialog_action_ok, null)
            .create();
    }

    public static Dialog createGenericErrorDialog(Context context, @StringRes int messageResource) {
        return createGenericErrorDialog(context, context.getString(messageResource));
    }

    // Progress Dialog
    public static ProgressDialog createProgressDialog(Context context, String message) {
        ProgressDialog progressDialog = new ProgressDialog(context, R.style.AppTheme_Dark_Dialog);
        progressDialog.setMessage(message);
        // Back presses and outside taps cannot close it, so the caller must dismiss it when the
        // work ends.
        progressDialog.setCancelable(false);
        return progressDialog;
    }

    public static ProgressDialog createProgressDialog(Context context, @StringRes int messageResource) {
        return createProgressDialog(context, context.getString(messageResource));
    }
}
