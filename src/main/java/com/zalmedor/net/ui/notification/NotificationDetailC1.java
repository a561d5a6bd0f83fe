/*
 * Shows the details of one attendance scan, passed in as a JSON string under the "data" intent
 * extra. onCreate first loads the stored user from preferences, because initComponent reads that
 * user's history limit to decide how much of the scan to show. The scan time is converted to local
 * time and reformatted, and the fields are written into text views, with NIK, job title, work
 * location and device blanked for a limit of 2 or less. A JSONException from a missing key is
 * printed, and the screen stays up.
 */
package com.zalmedor.net.ui.notification;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalmedor.net.R;
import com.zalmedor.net.data.local.PreferencesHelper;
import com.zalmedor.net.data.model.DataUser;
import com.zalmedor.net.ui.base.BaseActivity;
import com.zalmedor.net.util.DialogFactory;
import com.zalmedor.net.util.Tools;
import com.google.gson.Gson;

import org.joda.time.DateTime;
import org.json.JSONException;
import org.json.JSONObject;

public class NotificationDetailC1 extends BaseActivity {

    private ActionBar actionBar;
    ProgressDialog progressDialog;
    private LinearLayout lytPin, lytNik, lytName, lytJobTitle, lytWorkLocation, lytScan, lytDevice;
    private TextView tvPin, tvNik, tvName, tvJobTitle, tvWorkLocation, tvScan, tvDevice;
    private PreferencesHelper mPreferencesHelper;

    private Bundle extras;
    private JSONObject jNotif;
    private DataUser mDataUser;
    private static final String TAG = NotificationDetailC1.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityComponent().inject(this);
        setContentView(R.layout.activity_notification_detail_c1);
        // initData must run before initComponent, which reads mDataUser.
        initData();
        initToolbar();
        initComponent(savedInstanceState);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow acts like Back; other items go to the superclass.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    public void initData() {
        mPreferencesHelper = new PreferencesHelper(getApplicationContext());
        // Parses the user JSON stored in preferences into a DataUser with Gson.
        mDataUser = new Gson().fromJson(mPreferencesHelper.getDataUser(), DataUser.class);

    }

    public void initToolbar() {
        setSupportActionBar(findViewById(R.id.toolbar));
        actionBar = getSupportActionBar();
        // Turns on the up arrow that onOptionsItemSelected maps to Back.
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setTitle(getString(R.string.attendance_monitoring));
        Tools.systemBarLollipop(this);
    }

    public void initComponent(Bundle savedInstanceState) {
        progressDialog = DialogFactory.createProgressDialog(this, getString(R.string.loading));

        // *** View ***
        lytPin = findViewById(R.id.lyt_pin);
        lytNik = findViewById(R.id.lyt_nik);
        lytName = findViewById(R.id.lyt_name);
        lytJobTitle = findViewById(R.id.lyt_job_title);
        lytWorkLocation = findViewById(R.id.lyt_work_location);
        lytScan = findViewById(R.id.lyt_scan);
        lytDevice = findViewById(R.id.lyt_device);
        tvPin = findViewById(R.id.tv_pin);
        tvNik = findViewById(R.id.tv_nik);
        tvName = findViewById(R.id.tv_name);
        tvJobTitle = findViewById(R.id.tv_job_title);
        tvWorkLocation = findViewById(R.id.tv_work_location);
        tvScan = findViewById(R.id.tv_scan);
        tvDevice = findViewById(R.id.tv_device);

        extras = getIntent().getExtras();
        try {
            jNotif = new JSONObject(extras.getString("data"));
            // Read before the fields so the limit check below can blank them.
            Integer historyLimit = mDataUser.getDataEmp().getHistoryLimit();
            String empName = jNotif.getString("emp_name");
            // The scan string is read as yyyy-MM-dd HH:mm:ss, converted by Tools to a local
            // date-time, parsed back by Joda and printed as dd MMM yyyy HH:mm, so the seconds are
            // dropped from the output.
            String scanTime = DateTime.parse(Tools.convertDateTimeToLocalDateTime(jNotif.getString("scan"), "yyyy-MM-dd HH:mm:ss").toString()).toString("dd MMM yyyy HH:mm");
            String empPin = jNotif.getString("emp_pin");
            String empNik = jNotif.getString("emp_nik");
            String empTitle = jNotif.getString("emp_title");
            String empLocation = jNotif.getString("emp_location");
            // The device text joins the cloud_id and device_location keys with a comma and a
            // space.
            String device = jNotif.getString("cloud_id") + ", " + jNotif.getString("device_location");

            // low history limit hides the detailed employee and device data
            if (historyLimit <= 2) {
                empNik = "";
                empTitle = "";
                empLocation = "";
                device = "";
            }

            // Every setText call comes after all the reads, so a missing key leaves every view at
            // its layout value.
            tvPin.setText(empPin);
            tvNik.setText(empNik);
            tvName.setText(empName);
            tvJobTitle.setText(empTitle);
            tvWorkLocation.setText(empLocation);
            tvScan.setText(scanTime);
            tvDevice.setText(device);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
