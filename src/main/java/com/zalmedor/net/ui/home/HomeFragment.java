/*
 * Home menu that routes each tile tap to a screen. The attendance, staff, own-record and ID
 * screens open only while PreferencesHelper reports a login; otherwise the host activity is
 * finished and login opens. The colleague scan starts the barcode scanner with the host's request
 * code so MainActivity gets the result. Help opens with no login check.
 */
package com.zalmedor.net.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalmedor.net.R;
import com.zalmedor.net.data.local.PreferencesHelper;
import com.zalmedor.net.ui.attendance.AttendanceActivity;
import com.zalmedor.net.ui.help.HelpActivity;
import com.zalmedor.net.ui.loginnew.LoginNewActivity;
import com.zalmedor.net.ui.main.MainActivity;
import com.zalmedor.net.ui.myattendance.MyAttendanceActivity;
import com.zalmedor.net.ui.scanid.ScanIdActivity;
import com.zalmedor.net.ui.scanme.ScanMeActivity;
import com.zalmedor.net.ui.staffattendance.StaffAttendanceActivity;
import com.google.zxing.integration.android.IntentIntegrator;

public class HomeFragment extends Fragment implements View.OnClickListener {
    public static String TITLE = "";

    View mRootView;
    private PreferencesHelper mPreferencesHelper;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_home, container, false);
        // The helper is kept so startUserActivity can read the login state on each tap.
        mPreferencesHelper = new PreferencesHelper(getActivity().getApplicationContext());
        mRootView.findViewById(R.id.lyt_my_attendance).setOnClickListener(this);
        mRootView.findViewById(R.id.lyt_staff_attendance).setOnClickListener(this);
        mRootView.findViewById(R.id.lyt_attendance).setOnClickListener(this);
        mRootView.findViewById(R.id.lyt_scan_colleague).setOnClickListener(this);
        mRootView.findViewById(R.id.lyt_my_id).setOnClickListener(this);
        mRootView.findViewById(R.id.lyt_help).setOnClickListener(this);
        return mRootView;
    }

    @Override
    public void onClick(View view) {
        // All six tiles share this listener: the view id picks the action, and any other id does
        // nothing.
        switch (view.getId()) {
            case R.id.lyt_my_attendance:
                startUserActivity(MyAttendanceActivity.class);
                break;
            case R.id.lyt_staff_attendance:
                startUserActivity(StaffAttendanceActivity.class);
                break;
            case R.id.lyt_attendance:
                startUserActivity(AttendanceActivity.class);
                break;
            // The host must be MainActivity, since its request code is read through a cast; the
            // scanner uses ScanMeActivity as its capture screen.
            case R.id.lyt_scan_colleague:
                // MainActivity.onActivityResult reads the scanned text.
                new IntentIntegrator(getActivity())
                        .setCaptureActivity(ScanMeActivity.class)
                        .setRequestCode(((MainActivity) getActivity()).REQUEST_CODE_SCANME)
                        .initiateScan();
                break;
            case R.id.lyt_my_id:
                startUserActivity(ScanIdActivity.class);
                break;
            case R.id.lyt_help:
                // Help needs no stored user, so it skips the login check.
                startActivity(new Intent(getActivity(), HelpActivity.class));
                break;
        }
    }

    // Screens that read the stored user; without one, go to login as the account tab does.
    private void startUserActivity(Class<?> activityClass) {
        // The check runs on every tap, so a logout made elsewhere takes effect without rebuilding
        // the fragment.
        if (mPreferencesHelper.isLoggedIn()) {
            startActivity(new Intent(getActivity(), activityClass));
        } else {
            // The host activity is finished, so going back from login does not return to it.
            getActivity().finish();
            startActivity(new Intent(getActivity().getApplicationContext(), LoginNewActivity.class));
        }
    }
}
