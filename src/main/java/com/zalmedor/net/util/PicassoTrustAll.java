/*
 * Lazily builds one Picasso on the first call and returns it afterwards; synchronized so
 * concurrent first calls share one instance.
 */
package com.zalmedor.net.util;

import android.content.Context;

import com.squareup.picasso.Picasso;

/**
 * One shared Picasso for the app. Despite the name it trusts nothing extra: the platform's
 * certificate and hostname checks stay on, as in Fin.getOkHttpClient.
 */
public class PicassoTrustAll {

    private static Picasso mInstance = null;

    public static synchronized Picasso getInstance(Context context) {
        if (mInstance == null) {
            // The application context keeps the shared instance from holding the first caller's
            // activity.
            mInstance = new Picasso.Builder(context.getApplicationContext()).build();
        }
        return mInstance;
    }
}
