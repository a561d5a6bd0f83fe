/*
 * Keeps the session in one private SharedPreferences file: login flag, app data, serialized user,
 * FCM token and notification-sound settings. Each setter writes through a shared editor and
 * applies asynchronously, while getters read straight from the preferences. String getters return
 * "DEFAULT" for a key that was never written, and clear removes every key at once.
 */
package com.zalmedor.net.data.local;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.zalmedor.net.injection.ApplicationContext;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class PreferencesHelper {

    public final static String PREF_FILE_NAME = "zalmedor_net_pref_file";
    private static String TAG = PreferencesHelper.class.getSimpleName();

    private static final String KEY_IS_LOGGED_IN = "isLoggedIn";
    private static final String KEY_APP_DATA = "appData";
    private static final String KEY_DATA_USER = "dataUser";
    private static final String KEY_FCM_TOKEN = "fcmToken";
    private static final String KEY_NOTIFICATION_SOUND = "notificationSound";

    private final SharedPreferences mPref;

    /**
     * Created once in the constructor and reused by all setters; each apply commits whatever that
     * editor has pending.
     */
    SharedPreferences.Editor editor;

    @Inject
    public PreferencesHelper(@ApplicationContext Context context) {
        mPref = context.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE);

        editor = mPref.edit();
    }

    /**
     * Removes all preferences
     */
    public void clear() {
        // Uses its own fresh editor. It also removes the FCM token, which then stays absent until
        // the next setFcmToken.
        mPref.edit().clear().apply();
    }


    /**
     * User login session (true/false)
     */
    public void setLogin(boolean isLoggedIn) {
        editor.putBoolean(KEY_IS_LOGGED_IN, isLoggedIn);
        // apply updates the in-memory values at once and writes to disk in the background, so an
        // immediate isLoggedIn call already sees the new value.
        editor.apply();
        Log.d(TAG, "User login session modified!");
    }

    public boolean isLoggedIn() {
        // Defaults to false, so a fresh install or a cleared file counts as logged out.
        return mPref.getBoolean(KEY_IS_LOGGED_IN, false);
    }

    /**
     * App data session
     */
    public void setAppData(String appData) {
        editor.putString(KEY_APP_DATA, appData);
        editor.apply();
        Log.d(TAG, "User app data session modified!");
    }
    public String getAppData() {
        return mPref.getString(KEY_APP_DATA, "DEFAULT");
    }

    /**
     * Data user session
     */
    public void setDataUser(String dataUser) {
        editor.putString(KEY_DATA_USER, dataUser);
        editor.apply();
        Log.d(TAG, "User data session modified!");
    }
    public String getDataUser() {
        // Callers parse this as JSON user data; "DEFAULT" comes back when no user was ever stored.
        return mPref.getString(KEY_DATA_USER, "DEFAULT");
    }

    /**
     * Firebase Data Messaging Token
     */
    public void setFcmToken(String fcmToken) {
        editor.putString(KEY_FCM_TOKEN, fcmToken);
        editor.apply();
        Log.d(TAG, "User app fcm token session modified!");
    }
    public String getFcmToken() {
        return mPref.getString(KEY_FCM_TOKEN, "DEFAULT");
    }

    /**
     * Settings Notification Sound
     */
    public void setNotificationSound(String notificationSound) {
        editor.putString(KEY_NOTIFICATION_SOUND, notificationSound);
        editor.apply();
        Log.d(TAG, "User app notification sound session modified!");
    }
    public String getNotificationSound() {
        // Holds the JSON object whose status, tone, vibrate and light keys NotificationHandler
        // reads.
        return mPref.getString(KEY_NOTIFICATION_SOUND, "DEFAULT");
    }
}
