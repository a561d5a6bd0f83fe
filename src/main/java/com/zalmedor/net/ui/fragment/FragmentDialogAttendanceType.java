/*
 * Shows a full-screen dialog where the user picks one of six attendance kinds and reports the
 * choice back. When the view is built, the radio matching the index of any AttendanceType given
 * through setAttendanceType is checked; with none given, a new object starts at index 0 with the
 * come-in label. Tapping a row clears all radios, checks that row's radio, writes its index and
 * label into the held object, and passes it with the request code to the registered
 * CallbackResult. The dialog then dismisses itself. setAttendanceType must be called before the
 * view is created to affect the preselection.
 */
package com.zalmedor.net.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.AppCompatRadioButton;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.zalmedor.net.R;
import com.zalmedor.net.data.model.AttendanceType;
import com.zalmedor.net.util.Tools;

public class FragmentDialogAttendanceType extends DialogFragment {

    /**
     * Selection being edited: it decides the preselected radio and is then mutated in place by
     * each row tap; null means the dialog starts from index 0.
     */
    private AttendanceType attendanceType = null;
    private View root_view;
    public CallbackResult callbackResult;
    /**
     * Echoed unchanged in every callback so a caller opening several dialogs can tell the results
     * apart; it stays 0 unless setRequestCode is called.
     */
    private int request_code = 0;

    private AppCompatRadioButton radio_come_in;
    private AppCompatRadioButton radio_come_out;
    private AppCompatRadioButton radio_meal_break;
    private AppCompatRadioButton radio_end_break;
    private AppCompatRadioButton radio_overtime_in;
    private AppCompatRadioButton radio_overtime_out;

    /**
     * Receives the request code and the updated AttendanceType after a row tap; closing through
     * the back icon never calls it.
     */
    public interface CallbackResult {
        void sendResult(int requestCode, AttendanceType attendanceType);
    }

    public void setOnCallbackResult(CallbackResult callbackResult) {
        this.callbackResult = callbackResult;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        root_view = inflater.inflate(R.layout.fragment_dialog_attendance_type, container, false);

        initComponent();

        Tools.setSystemBarColorFragment(getActivity(), this, R.color.grey_soft);
        Tools.setSystemBarLightFragment(this);

        return root_view;
    }

    private void initComponent() {
        radio_come_in = root_view.findViewById(R.id.radio_come_in);
        radio_come_out = root_view.findViewById(R.id.radio_come_out);
        radio_meal_break = root_view.findViewById(R.id.radio_meal_break);
        radio_end_break = root_view.findViewById(R.id.radio_end_break);
        radio_overtime_in = root_view.findViewById(R.id.radio_overtime_in);
        radio_overtime_out = root_view.findViewById(R.id.radio_overtime_out);

        //default status radio button
        refreshRadioButton();
        // Indexes 0 to 5 map in order to come in, come out, meal break, end break, overtime in and
        // overtime out; any other index, such as 7, leaves all six radios unchecked and the object
        // untouched until a row is tapped.
        if (attendanceType != null) {
            if (attendanceType.getIdx() == 0)
                radio_come_in.setChecked(true);
            else if (attendanceType.getIdx() == 1)
                radio_come_out.setChecked(true);
            else if (attendanceType.getIdx() == 2)
                radio_meal_break.setChecked(true);
            else if (attendanceType.getIdx() == 3)
                radio_end_break.setChecked(true);
            else if (attendanceType.getIdx() == 4)
                radio_overtime_in.setChecked(true);
            else if (attendanceType.getIdx() == 5)
                radio_overtime_out.setChecked(true);
        } else {
            // Without a supplied type a new object is made so every row tap has something to write
            // into; this instance reaches the caller only through the callback.
            attendanceType = new AttendanceType();
            attendanceType.setIdx(0);
            attendanceType.type = getString(R.string.come_in);
            radio_come_in.setChecked(true);
        }

        root_view.findViewById(R.id.lyt_come_in).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing all six first leaves only one radio checked whatever the earlier state;
                // the same clear, check, write, send, dismiss order repeats for every row below.
                refreshRadioButton();
                radio_come_in.setChecked(true);
                // This changes the same object passed in through setAttendanceType, so the caller's
                // instance is updated as well as the one sent back.
                attendanceType.setIdx(0);
                attendanceType.type = getString(R.string.come_in);
                // The result is sent before the dialog closes; with no callback set, the choice is
                // kept only in the object itself.
                sendDataResult(attendanceType);
                dismissDialog();
            }
        });

        root_view.findViewById(R.id.lyt_come_out).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshRadioButton();
                radio_come_out.setChecked(true);
                attendanceType.setIdx(1);
                attendanceType.type = getString(R.string.come_out);
                sendDataResult(attendanceType);
                dismissDialog();
            }
        });

        root_view.findViewById(R.id.lyt_meal_break).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshRadioButton();
                radio_meal_break.setChecked(true);
                attendanceType.setIdx(2);
                attendanceType.type = getString(R.string.meal_break);
                sendDataResult(attendanceType);
                dismissDialog();
            }
        });

        root_view.findViewById(R.id.lyt_end_break).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshRadioButton();
                radio_end_break.setChecked(true);
                attendanceType.setIdx(3);
                attendanceType.type = getString(R.string.end_break);
                sendDataResult(attendanceType);
                dismissDialog();
            }
        });

        root_view.findViewById(R.id.lyt_overtime_in).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshRadioButton();
                radio_overtime_in.setChecked(true);
                attendanceType.setIdx(4);
                attendanceType.type = getString(R.string.overtime_in);
                sendDataResult(attendanceType);
                dismissDialog();
            }
        });

        root_view.findViewById(R.id.lyt_overtime_out).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshRadioButton();
                radio_overtime_out.setChecked(true);
                attendanceType.setIdx(5);
                attendanceType.type = getString(R.string.overtime_out);
                sendDataResult(attendanceType);
                dismissDialog();
            }
        });

        // Closing here sends nothing, so a caller-supplied object keeps its earlier index and
        // label.
        root_view.findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });
    }

    /**
     * Unchecks every radio; each caller follows it with at most one setChecked(true).
     */
    private void refreshRadioButton() {
        radio_come_in.setChecked(false);
        radio_come_out.setChecked(false);
        radio_meal_break.setChecked(false);
        radio_end_break.setChecked(false);
        radio_overtime_in.setChecked(false);
        radio_overtime_out.setChecked(false);
    }


    /**
     * Skips the call when no listener is registered, so the dialog still works and closes without
     * one.
     */
    private void sendDataResult(AttendanceType attendanceType) {
        if (callbackResult != null) {
            callbackResult.sendResult(request_code, attendanceType);
        }
    }

    /**
     * Closes through DialogFragment.dismiss directly, unlike the province dialog, which leaves
     * closing to its listener.
     */
    private void dismissDialog() {
        dismiss();
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Removes the window title; requestWindowFeature has to run before the dialog's content is
        // set, so it is done right after creation.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    /**
     * Has effect only if called before onCreateView, because initComponent reads the field once
     * while building the view.
     */
    public void setAttendanceType(AttendanceType type) {
        this.attendanceType = type;
    }

    public void setRequestCode(int request_code) {
        this.request_code = request_code;
    }

    /**
     * Supplies the full-screen dialog style used as this dialog's theme.
     */
    @Override
    public int getTheme() {
        return R.style.AppTheme_FullScreenDialog;
    }
}
