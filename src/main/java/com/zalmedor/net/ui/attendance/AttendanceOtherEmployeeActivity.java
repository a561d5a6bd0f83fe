/*
 * Reuses the attendance screen for someone other than the logged-in user by swapping the employee
 * source. inject targets this class, and initEmployee parses the intent extra instead of the
 * stored user.
 */
package com.zalmedor.net.ui.attendance;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Records the attendance of a colleague whose ID was scanned: extra "data" holds the decoded
 * type-201 JSON passed by MainActivity.
 */
public class AttendanceOtherEmployeeActivity extends AttendanceActivity {

    @Override
    protected void inject() {
        activityComponent().inject(this);
    }

    @Override
    protected void initEmployee() {
        try {
            // If a key is missing, the fields read before it keep their values and the rest stay 0
            // or null, and the screen still opens.
            JSONObject data = new JSONObject(getIntent().getStringExtra("data"));
            mCompanyId = data.getInt("company_id");
            mEmpId = data.getInt("emp_id");
            mEmpName = data.getString("emp_name");
            mEmpPin = data.getString("emp_pin");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
