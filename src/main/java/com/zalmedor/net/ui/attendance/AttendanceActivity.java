/*
 * Screen that shows an employee's name and PIN, lets the user pick an attendance type and posts it
 * to the server. onCreate reads the stored user JSON, asks initEmployee whose attendance it is,
 * then builds the views from those fields. saveAttendance sends the company, employee, type,
 * device IMEI and acting employee. A progress dialog covers the request, and the result is
 * reported as an info alert or a mapped error code.
 */
package com.zalmedor.net.ui.attendance;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.zalmedor.net.ZalmedorApplication;
import com.zalmedor.net.R;
import com.zalmedor.net.data.local.PreferencesHelper;
import com.zalmedor.net.data.model.AttendanceType;
import com.zalmedor.net.data.model.DataUser;
import com.zalmedor.net.ui.base.BaseActivity;
import com.zalmedor.net.ui.fragment.FragmentDialogAttendanceType;
import com.zalmedor.net.util.AlerterHelper;
import com.zalmedor.net.util.DialogFactory;
import com.zalmedor.net.util.Fin;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Records an attendance of the logged-in employee; AttendanceOtherEmployeeActivity changes only
 * whose attendance it is.
 */
public class AttendanceActivity extends BaseActivity {
    private static final String TAG = AttendanceActivity.class.getSimpleName();

    private DataUser mDataUser;
    private ProgressDialog mProgressDialog;
    private TextView tvAttendanceType;
    private AttendanceType mAttendanceType;

    // The employee whose attendance is recorded.
    protected int mCompanyId;
    protected int mEmpId;
    protected String mEmpName;
    protected String mEmpPin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs right after super.onCreate, which is where BaseActivity sets up
        // activityComponent.
        inject();
        setContentView(R.layout.activity_attendance);
        // mDataUser must be set before initEmployee, since the base version and saveAttendance
        // both read it. It is parsed even when a subclass takes the employee from elsewhere.
        mDataUser = new Gson().fromJson(new PreferencesHelper(getApplicationContext()).getDataUser(), DataUser.class);
        // Must run before initComponent, which puts mEmpName and mEmpPin into the views.
        initEmployee();
        initToolbar(R.string.menu_attendance);
        initComponent();
    }

    /**
     * Overridable so a subclass can call its own inject overload, since Dagger injects members by
     * the declared parameter type.
     */
    protected void inject() {
        activityComponent().inject(this);
    }

    protected void initEmployee() {
        mCompanyId = mDataUser.getDataCompany().getCompanyId();
        mEmpId = mDataUser.getDataEmp().getEmpId();
        mEmpName = mDataUser.getDataEmp().getEmpName();
        mEmpPin = mDataUser.getDataEmp().getEmpPin();
    }

    private void initComponent() {
        mProgressDialog = DialogFactory.createProgressDialog(this, getString(R.string.loading));

        TextView tvName = findViewById(R.id.tv_name);
        TextView tvPin = findViewById(R.id.tv_pin);
        tvAttendanceType = findViewById(R.id.tv_attendance_type);
        tvName.setText(mEmpName);
        tvPin.setText(getString(R.string.pin_format, mEmpPin));

        // The screen starts on type 0 with the come_in label until the dialog returns another
        // choice.
        mAttendanceType = new AttendanceType();
        mAttendanceType.setIdx(0);
        mAttendanceType.type = getString(R.string.come_in);
        tvAttendanceType.setText(mAttendanceType.type);

        findViewById(R.id.lyt_attendance_type).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialogAttendanceType();
            }
        });
        findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveAttendance();
            }
        });
    }

    private void showDialogAttendanceType() {
        FragmentDialogAttendanceType dialog = new FragmentDialogAttendanceType();
        // The dialog receives the current choice so it can show it. The callback replaces
        // mAttendanceType with the returned object, so the next save sends that idx.
        dialog.setAttendanceType(mAttendanceType);
        dialog.setOnCallbackResult(new FragmentDialogAttendanceType.CallbackResult() {
            @Override
            public void sendResult(int requestCode, AttendanceType attendanceType) {
                mAttendanceType = attendanceType;
                tvAttendanceType.setText(attendanceType.type);
            }
        });
        dialog.show(getSupportFragmentManager(), "attendance_type");
    }

    public void showProgressDialog() {
        mProgressDialog.show();
    }

    public void stopProgressDialog() {
        // Checking isShowing makes repeat calls harmless, and showError also calls this.
        if (mProgressDialog.isShowing())
            mProgressDialog.dismiss();
    }

    public void showError(String code) {
        // The application turns the code into a message, and the progress dialog is closed after
        // the alert is shown.
        AlerterHelper.showError(this, ZalmedorApplication.getInstance().getMessage(code));
        stopProgressDialog();
    }

    private void saveAttendance() {
        JSONObject json = new JSONObject();
        try {
            json.put("company_id", mCompanyId);
            json.put("emp_id", mEmpId);
            json.put("attendance_type", mAttendanceType.getIdx());
            json.put("imei", mDataUser.getAppImei());
            // by_emp_id always comes from the stored user. In the colleague subclass, emp_id comes
            // from the scan while this stays the logged-in employee.
            json.put("by_emp_id", mDataUser.getDataEmp().getEmpId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d(TAG, "data original save attendance => " + json);

        showProgressDialog();
        // The body is Fin.encodeData of the JSON text, the same body form that FinService's calls
        // take.
        AndroidNetworking.post(Fin.ENDPOINT_API + "attendance/save")
                .addStringBody(Fin.encodeData(json.toString()))
                .setTag("attendance")
                .setPriority(Priority.MEDIUM)
                .build().getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d(TAG, "response => " + response);
                        try {
                            // success true closes the dialog and shows a confirmation; false
                            // passes the server's error_code to showError. A reply missing either
                            // key raises JSONException and is shown as NET_APK_2.
                            if (response.getBoolean("success")) {
                                Log.d(TAG, "saved => " + response.getJSONObject("data"));
                                stopProgressDialog();
                                AlerterHelper.showInfo(AttendanceActivity.this, getString(R.string.attendance_saved));
                            } else {
                                showError(response.getString("error_code"));
                            }
                        } catch (JSONException e) {
                            showError("NET_APK_2");
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        // A request that fails before a JSON reply arrives lands here and shows
                        // NET_APK_1; the raw response is only logged.
                        showError("NET_APK_1");
                        Log.d(TAG, "response error => " + anError.getResponse());
                    }
                });
    }
}
