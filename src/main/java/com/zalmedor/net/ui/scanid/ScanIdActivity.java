/*
 * Renders the logged-in employee's identity as a QR code. The stored user JSON is parsed once in
 * onCreate and the name is shown. initComponent then builds an inner JSON of company, employee and
 * the current device time, passes its text through Fin.encodeDataQr, and wraps the result in an
 * outer object of type 201 that is drawn as a bitmap. The embedded time lets the scanning side
 * refuse stale codes, as AttendanceTest shows with a six-minute-old code.
 */
package com.zalmedor.net.ui.scanid;

import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalmedor.net.R;
import com.zalmedor.net.data.local.PreferencesHelper;
import com.zalmedor.net.data.model.DataUser;
import com.zalmedor.net.ui.base.BaseActivity;
import com.zalmedor.net.util.Fin;
import com.zalmedor.net.util.Tools;
import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.journeyapps.barcodescanner.BarcodeEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the logged-in employee as a type-201 QR code for a colleague to scan
 * (read by MainActivity.onActivityResult).
 */
public class ScanIdActivity extends BaseActivity {
    private static final String TAG = ScanIdActivity.class.getSimpleName();

    /**
     * Width and height in pixels of the square bitmap the encoder draws.
     */
    private static final int QR_SIZE = 600;

    private DataUser mDataUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityComponent().inject(this);
        setContentView(R.layout.activity_scan_id);
        // Requires a stored user; the name and every ID below are read from this object.
        mDataUser = new Gson().fromJson(new PreferencesHelper(getApplicationContext()).getDataUser(), DataUser.class);
        initToolbar(R.string.menu_my_id);
        initComponent();
    }

    private void initComponent() {
        TextView tvName = findViewById(R.id.tv_name);
        ImageView imgQr = findViewById(R.id.img_qr);
        tvName.setText(mDataUser.getDataEmp().getEmpName());

        try {
            JSONObject data = new JSONObject();
            data.put("secret_key", "SAOAxx=");
            // Joda's ISO form with offset, taken when the screen opens, so the code ages from that
            // moment.
            data.put("app_date_time", Tools.getLocalDateTime().toString());
            data.put("company_id", mDataUser.getDataCompany().getCompanyId());
            data.put("emp_id", mDataUser.getDataEmp().getEmpId());
            data.put("emp_name", mDataUser.getDataEmp().getEmpName());
            data.put("emp_pin", mDataUser.getDataEmp().getEmpPin());
            Log.d(TAG, "qr data => " + data);

            JSONObject qr = new JSONObject();
            qr.put("type", 201);
            qr.put("data", Fin.encodeDataQr(data.toString()));
            imgQr.setImageBitmap(new BarcodeEncoder().encodeBitmap(qr.toString(), BarcodeFormat.QR_CODE, QR_SIZE, QR_SIZE));
        } catch (JSONException | WriterException e) {
            e.printStackTrace();
        }
    }
}
