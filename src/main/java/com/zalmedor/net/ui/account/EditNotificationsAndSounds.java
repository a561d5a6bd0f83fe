/*
 * Settings screen for notification status, tone, vibrate and light, stored together as one JSON
 * string through PreferencesHelper. initData parses that string into mSettings, initComponent sets
 * the four switches from it and then attaches listeners, and each listener edits mSettings and
 * writes the whole object back. The master switch rewrites every key at once and enables or
 * disables the three sub-switches, while each sub-switch updates only its own key.
 */
package com.zalmedor.net.ui.account;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.widget.CompoundButton;

import com.zalmedor.net.R;
import com.zalmedor.net.data.local.PreferencesHelper;
import com.zalmedor.net.data.model.DataUser;
import com.zalmedor.net.ui.base.BaseActivity;
import com.zalmedor.net.util.DialogFactory;
import com.zalmedor.net.util.Tools;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class EditNotificationsAndSounds extends BaseActivity {
    private static final String TAG = EditNotificationsAndSounds.class.getSimpleName();

    private ActionBar actionBar;
    ProgressDialog progressDialog;
    private SwitchCompat scNotifications, scTone, scVibrate, scLight;

    private DataUser mDataUser;
    private PreferencesHelper mPreferencesHelper;
    /**
     * Working copy of the saved settings with string values "on" or "off" under status, tone,
     * vibrate and light; it stays null if the saved string does not parse.
     */
    private JSONObject mSettings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initData must precede initComponent because the switch states come from mSettings.
        super.onCreate(savedInstanceState);
        activityComponent().inject(this);
        setContentView(R.layout.activity_edit_notifications_and_sounds);
        initData();
        initToolbar();
        initComponent(savedInstanceState);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow acts as Back and reports the item handled; other items go to the
        // superclass.
        if (item.getItemId() == android.R.id.home)
            onBackPressed();
        else
            return super.onOptionsItemSelected(item);
        return true;
    }

    public void initData() {
        mPreferencesHelper = new PreferencesHelper(getApplicationContext());
        mDataUser = new Gson().fromJson(mPreferencesHelper.getDataUser(), DataUser.class);
        try {
            mSettings = new JSONObject(mPreferencesHelper.getNotificationSound());
            Log.d(TAG,"mSettings => " + mSettings);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setTitle(getString(R.string.notifications_and_sounds));
        Tools.systemBarLollipop(this);
    }

    public void initComponent(Bundle savedInstanceState) {
        progressDialog = DialogFactory.createProgressDialog(this, getString(R.string.loading));

        scNotifications = findViewById(R.id.sc_notiications_on_off);
        scTone = findViewById(R.id.sc_tone_on_off);
        scVibrate = findViewById(R.id.sc_vibrate_on_off);
        scLight = findViewById(R.id.sc_light_on_off);

        // The initial state is set before any listener is attached, so these setChecked calls do
        // not write back to preferences.
        try {
            // A status other than on leaves all sub-switches off and disabled whatever their saved
            // values; a missing key makes get throw JSONException, caught below, leaving the
            // remaining switches at their layout defaults.
            if (mSettings.get("status").toString().equals("on")) {
                scNotifications.setChecked(true);
                if (mSettings.get("tone").toString().equals("on")) {
                    scTone.setChecked(true);
                } else {
                    scTone.setChecked(false);
                }
                if (mSettings.get("vibrate").toString().equals("on")) {
                    scVibrate.setChecked(true);
                } else {
                    scVibrate.setChecked(false);
                }
                if (mSettings.get("light").toString().equals("on")) {
                    scLight.setChecked(true);
                } else {
                    scLight.setChecked(false);
                }
            } else {
                scNotifications.setChecked(false);
                scTone.setChecked(false);
                scTone.setEnabled(false);
                scVibrate.setChecked(false);
                scVibrate.setEnabled(false);
                scLight.setChecked(false);
                scLight.setEnabled(false);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Turning notifications on resets all three sub-options to on rather than restoring
        // earlier choices; turning them off sets all to off.
        scNotifications.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    // Each setChecked that changes a sub-switch fires that switch's own listener,
                    // which puts its key into the current mSettings and saves it; the fresh object
                    // built below then replaces mSettings and is saved last, so the stored result
                    // is the same.
                    scTone.setChecked(true);
                    scTone.setEnabled(true);

                    scVibrate.setChecked(true);
                    scVibrate.setEnabled(true);

                    scLight.setChecked(true);
                    scLight.setEnabled(true);

                    // A new object is built rather than editing the old one, so every key is
                    // rewritten with the master state.
                    mSettings = new JSONObject();
                    try {
                        mSettings.put("status","on");
                        mSettings.put("tone","on");
                        mSettings.put("vibrate","on");
                        mSettings.put("light","on");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    mPreferencesHelper.setNotificationSound(mSettings.toString());
                } else {
                    scTone.setEnabled(false);
                    scTone.setChecked(false);

                    scVibrate.setChecked(false);
                    scVibrate.setEnabled(false);

                    scLight.setChecked(false);
                    scLight.setEnabled(false);

                    mSettings = new JSONObject();
                    try {
                        mSettings.put("status","off");
                        mSettings.put("tone","off");
                        mSettings.put("vibrate","off");
                        mSettings.put("light","off");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    mPreferencesHelper.setNotificationSound(mSettings.toString());
                }
                Log.d(TAG,"mSettings scNotifications => " + mPreferencesHelper.getNotificationSound());
            }
        });

        // Sub-switch listeners change mSettings in place and save the full object, so status and
        // the other keys keep their current values. Example: with status, tone, vibrate and light
        // all on, unchecking vibrate saves status on, tone on, vibrate off, light on.
        scTone.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                try {
                    if (isChecked) {
                        mSettings.put("tone","on");
                    } else {
                        mSettings.put("tone","off");
                    }
                    mPreferencesHelper.setNotificationSound(mSettings.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Logs the value reread from preferences, showing what was actually saved.
                Log.d(TAG,"mSettings scTone => " + mPreferencesHelper.getNotificationSound());
            }
        });

        scVibrate.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                try {
                    if (isChecked) {
                        mSettings.put("vibrate","on");
                    } else {
                        mSettings.put("vibrate","off");
                    }
                    mPreferencesHelper.setNotificationSound(mSettings.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Log.d(TAG,"mSettings scVibrate => " + mPreferencesHelper.getNotificationSound());
            }
        });

        // Follows the same pattern as the tone and vibrate switches, for the light key.
        scLight.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                try {
                    if (isChecked) {
                        mSettings.put("light","on");
                    } else {
                        mSettings.put("light","off");
                    }
                    mPreferencesHelper.setNotificationSound(mSettings.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Log.d(TAG,"mSettings scLight => " + mPreferencesHelper.getNotificationSound());
            }
        });
    }
}
