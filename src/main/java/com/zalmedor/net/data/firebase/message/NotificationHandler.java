/*
 * Turns a forwarded "C1" message into a system notification, subject to the user's sound settings
 * and an attendance history window. onReceive reads the "code" and "message" extras and calls
 * createNotification only when both are present, the body parses as JSON and the code is "C1".
 * createNotification decodes the body and takes the first element of its "data" array as the
 * record to show. It builds a notification on channel "C1" whose tap opens NotificationDetailC1
 * with that record, and posts it only if notifications are switched on and the record's scan time
 * falls inside the user's history limit. onReceive sets the context and user fields again on each
 * broadcast, and createNotification reads them.
 */
package com.zalmedor.net.data.firebase.message;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.zalmedor.net.R;
import com.zalmedor.net.data.local.PreferencesHelper;
import com.zalmedor.net.data.model.DataUser;
import com.zalmedor.net.ui.notification.NotificationDetailC1;
import com.zalmedor.net.util.Fin;
import com.zalmedor.net.util.Tools;
import com.google.gson.Gson;

import org.joda.time.DateTime;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotificationHandler extends BroadcastReceiver {
    private static final String TAG = NotificationHandler.class.getSimpleName();

    private DataUser mDataUser;
    private PreferencesHelper mPreferencesHelper;

    Context context;

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        mPreferencesHelper = new PreferencesHelper(context);
        // Reloaded on every broadcast so that createNotification sees the current history limit.
        mDataUser = new Gson().fromJson(mPreferencesHelper.getDataUser(), DataUser.class);
        String message;
        String dataCode;
        // "failed" is a sentinel for an absent extra; the check below skips all processing if
        // either extra carries it.
        if (intent.getStringExtra("message") == null) {
            message = "failed";
        } else {
            message = intent.getStringExtra("message");
        }
        if (intent.getStringExtra("code") == null) {
            dataCode = "failed";
        } else {
            dataCode = intent.getStringExtra("code");
        }

        Log.d(TAG, "code => "+ dataCode);
        Log.d(TAG, "message => "+ message);
        if(!dataCode.equals("failed") && !message.equals("failed")){
            try {
                // Parsed only to make sure the message body is valid JSON
                JSONObject body = new JSONObject(Fin.decodeData(message));
                if(dataCode.equals("C1")){
                    createNotification(message);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void createNotification(String message){
        Log.d(TAG, "createNotification message => "+ message);
        try {
            JSONObject body = new JSONObject(Fin.decodeData(message)); // body
            JSONObject _argument;
            JSONArray _sArgument;
            _sArgument = body.getJSONArray("data");
            // Only the first record of the data array is shown, and any later entries are ignored.
            _argument = new JSONObject(_sArgument.get(0).toString());

            // The same id serves as the notification id and as the PendingIntent request code, so
            // different ids give separate notifications with separate tap intents. A value that
            // doesn't parse as an int throws, is caught at the end, and nothing is shown.
            int notificationId = Integer.parseInt(Fin.generateDateTimeNotif());

            NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);

            // Channels exist only from Android O onward. Creating a channel whose id already
            // exists leaves that channel unchanged, so calling this for every notification is
            // harmless.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                String channelId = "C1";
                String channelName = "Attendance Monitoring";
                int importance = NotificationManager.IMPORTANCE_HIGH;

                NotificationChannel mChannel = new NotificationChannel(channelId, channelName, importance);
                assert notificationManager != null;
                notificationManager.createNotificationChannel(mChannel);
            }

            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, "C1");
            mBuilder.setContentTitle(context.getResources().getString(R.string.attendance_monitoring));
            mBuilder.setContentText(_argument.getString("emp_name") + " (" + _argument.getString("emp_pin") + ")");
            mBuilder.setTicker("New message from Zalmedor.NET");
            mBuilder.setSmallIcon(R.mipmap.ic_launcher_round);
            mBuilder.setWhen(System.currentTimeMillis());
            mBuilder.setAutoCancel(true);
            mBuilder.setChannelId("C1");
            mBuilder.setPriority(NotificationCompat.PRIORITY_DEFAULT);

            Intent notificationIntent = new Intent(context, NotificationDetailC1.class);
            notificationIntent.putExtra("click_from", "notif");
            notificationIntent.putExtra("notificationId", notificationId);
            notificationIntent.putExtra("data", _argument.toString());

            // With flags 0, an existing PendingIntent that has the same request code and intent is
            // returned as is, keeping the extras it was created with.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, notificationId, notificationIntent, 0);

            mBuilder.setContentIntent(pendingIntent);

            // The settings JSON holds status, tone, vibrate and light, each compared against "on".
            // For example, status "on" with only tone "on" gives sound but no vibration or light.
            JSONObject mSettings = new JSONObject(mPreferencesHelper.getNotificationSound());

            Log.d(TAG, "mSettings => "+mSettings);

            boolean withSound = false;

            if(mSettings.get("status").toString().equals("on")){

                if(mSettings.get("tone").toString().equals("on")){
                    mBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
                }

                if(mSettings.get("vibrate").toString().equals("on")){
                    // The pattern waits 1000 ms, then vibrates for 1000 ms.
                    mBuilder.setVibrate(new long[] { 1000, 1000});
                }

                if(mSettings.get("light").toString().equals("on")){
                    // Blue light, 3000 ms on and 3000 ms off.
                    mBuilder.setLights(Color.BLUE, 3000, 3000);
                }

                withSound = true;
            }

            // When status is not "on", the notification is never posted at all, rather than posted
            // silently.
            if(withSound){
                Boolean isTrueToShow = false;
                try {
                    JSONObject m = new JSONObject(_argument.toString());
                    Integer limit = mDataUser.getDataEmp().getHistoryLimit();
                    DateTime scan = DateTime.parse(Tools.convertDateTimeToLocalDateTime(m.getString("scan"),"yyyy-MM-dd HH:mm:ss").toString());
                    DateTime today = Tools.getLocalDateTime();
                    // The window starts today minus the user's history limit in days.
                    DateTime limitDay = today.minusDays(limit);

                    int diffMinutes = Tools.diffMinutesDateTime(scan.toString(), today.toString());
                    int diffMinutesMax = Tools.diffMinutesDateTime(limitDay.toString(), today.toString());

                    Log.d(TAG, "scan => "+scan.toString("dd MMM yyyy HH:mm"));
                    Log.d(TAG, "today => "+today.toString("dd MMM yyyy HH:mm"));
                    Log.d(TAG, "limitDay => "+limitDay.toString("dd MMM yyyy HH:mm"));
                    Log.d(TAG, "diffMinutes => "+diffMinutes);
                    Log.d(TAG, "diffMinutesMax => "+diffMinutesMax);

                    // Shown only if the scan is not in the future (diffMinutes at least 0) and not
                    // older than the window. If the helper counts minutes from its first argument
                    // to its second, a limit of 2 gives 2880, so a scan 180 minutes ago is shown
                    // and one 4320 minutes ago is not.
                    if(diffMinutes <= diffMinutesMax && diffMinutes >= 0) isTrueToShow = true;

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if(isTrueToShow) {
                    notificationManager.notify(notificationId, mBuilder.build());
                }
            }

        } catch (Exception e) {
            // This catches any failure, including int parsing and date handling. A bad payload
            // therefore only prints a stack trace and posts nothing.
            e.printStackTrace();
        }
    }
}
