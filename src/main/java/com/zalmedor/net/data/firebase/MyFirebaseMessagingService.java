/*
 * Receives push data messages, checks them against the logged-in user stored in preferences, and
 * either forwards them inside the app or forces a logout. onMessageReceived reads the "code" and
 * "body" entries of the data payload and hands them to showNotification, which decodes the body
 * and parses it as JSON. A message passes only when a session exists, its to_id equals the stored
 * user's id and its code is "C1". It is then rebroadcast, still encoded, through callBroad, unless
 * app_is_logged_in is present and not 1, in which case autoLogout runs. onNewToken stores each
 * refreshed token through the same PreferencesHelper that onCreate sets up.
 */
package com.zalmedor.net.data.firebase;

import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.zalmedor.net.ZalmedorApplication;
import com.zalmedor.net.data.local.PreferencesHelper;
import com.zalmedor.net.data.model.DataUser;
import com.zalmedor.net.ui.splash.SplashActivity;
import com.zalmedor.net.util.Fin;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = MyFirebaseMessagingService.class.getSimpleName();

    private PreferencesHelper mPreferencesHelper;
    private DataUser mDataUser;

    @Override
    public void onCreate() {
        ZalmedorApplication.get(this).getComponent().inject(this);

        // Every callback below reads or writes session state through this helper, so it must exist
        // before any message or token arrives.
        mPreferencesHelper = new PreferencesHelper(this.getApplicationContext());

        super.onCreate();
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        final String from = remoteMessage.getFrom();
        final String rawData = remoteMessage.getData().toString();
        final String dataCode = remoteMessage.getData().get("code");
        final String dataBody = remoteMessage.getData().get("body");
        // Decoded here only for logging; showNotification decodes the body again from its encoded
        // form.
        final String data = Fin.decodeData(dataBody);

        Log.d(TAG, "MY SDK VERSION: " + Build.VERSION.SDK_INT);
        Log.d(TAG, "Notification Message Information");
        Log.d(TAG, "From: " + from);
        Log.d(TAG, "Data: " + rawData);
        Log.d(TAG, "Data Code: " + dataCode);
        Log.d(TAG, "Data Encoded: " + dataBody);
        Log.d(TAG, "Data Decoded: " + data);

        showNotification(dataCode, dataBody);
        Log.d(TAG, "####################################################################################################");
    }

    @Override
    public void onNewToken(String s) {
        Log.d(TAG, "Refreshed token: " + s);
        mPreferencesHelper.setFcmToken(s);
    }

    private void showNotification(String dataCode, String dataBody) {
        try {

            Log.d(TAG, "showNotification dataCode => " + dataCode);
            Log.d(TAG, "showNotification dataBody => " + dataBody);

            JSONObject _body;
            final String body = Fin.decodeData(dataBody);

            _body = new JSONObject(body);

            if (mPreferencesHelper.isLoggedIn()) {
                // The stored user is deserialized again for each message, so a login change made
                // since the previous message is picked up.
                mDataUser = new Gson().fromJson(mPreferencesHelper.getDataUser(), DataUser.class);
                Log.d(TAG, mDataUser.toString());

                if (_body.has("to_id")) {
                    Integer toId = Integer.parseInt(_body.getString("to_id"));
                    JSONArray _sData = _body.getJSONArray("data");
                    JSONObject _data = new JSONObject(_sData.get(0).toString());
                    if (toId.equals(mDataUser.getUserId()) && dataCode.equals("C1")) {
                        Log.d(TAG, "notif toId => " + toId);
                        Log.d(TAG, "notif data => " + _data);

                        // Defaults to 1, so a payload without app_is_logged_in is forwarded rather
                        // than logging the user out; a value such as "0" leads to autoLogout
                        // instead.
                        Integer login = 1;
                        if (_body.has("app_is_logged_in")) {
                            login = Integer.parseInt(_body.getString("app_is_logged_in"));
                        }
                        if (login.equals(1)) {
                            Log.d(TAG, "callBroad");
                            // The body is passed on still encoded, and NotificationHandler decodes
                            // the "message" extra itself.
                            callBroad(dataCode, dataBody);
                        } else {
                            Log.d(TAG, "autoLogout");
                            autoLogout();
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public void callBroad(String dataCode, String dataBody) {
        ZalmedorApplication context = ZalmedorApplication.getInstance();
        Intent intent = new Intent();
        intent.putExtra("code", dataCode);
        intent.putExtra("message", dataBody);
        // setPackage limits delivery to receivers in this app's own package; NotificationHandler
        // reads the "code" and "message" extras set above.
        intent.setAction("fingerspotnet.NOTIFICATION");
        intent.setPackage(context.context.getPackageName());
        context.context.sendBroadcast(intent);
    }

    public void autoLogout() {
        mPreferencesHelper.clear();
        // clear wipes every key, including the login flag and the stored FCM token.
        // makeRestartActivityTask then starts SplashActivity as the root of a fresh task, clearing
        // the existing back stack.
        startActivity(Intent.makeRestartActivityTask(new Intent(getApplicationContext(), SplashActivity.class).getComponent()));
    }
}
