/*
 * Shows a searchable list of strings in a title-less dialog with its own toolbar. The list comes
 * from getItems and is handed to a ProvinceListAdapter, whose filter is rerun with the search text
 * on every edit. Tapping an item sends that string with the request code to the CallbackResult,
 * then calls the CallbackDismiss. The fragment never dismisses itself, so the caller has to
 * register CallbackDismiss and close the dialog there, or it stays open after a selection.
 */
package com.zalmedor.net.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;

import com.zalmedor.net.ZalmedorApplication;
import com.zalmedor.net.R;
import com.zalmedor.net.ui.adapter.ProvinceListAdapter;

import java.util.List;

public class FragmentDialogProvince extends DialogFragment {

    private View root_view;
    public CallbackResult callbackResult;
    /**
     * The only way an item tap closes the dialog: dismissDialog calls it and never calls dismiss()
     * on the fragment.
     */
    public CallbackDismiss callbackDismiss;
    private int request_code = 0;

    public interface CallbackResult {
        void sendResult(int requestCode, String province);
    }

    public interface CallbackDismiss {
        void dismiss();
    }

    public void setOnCallbackResult(CallbackResult callbackResult) {
        this.callbackResult = callbackResult;
    }

    public void setOnCallbackDismiss(CallbackDismiss callbackDismiss) {
        this.callbackDismiss = callbackDismiss;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        root_view = inflater.inflate(R.layout.fragment_dialog_province, container, false);
        initToolbar();
        initComponent();

        return root_view;
    }

    private void initToolbar() {
        // The host must be an AppCompatActivity or the casts throw ClassCastException; the toolbar
        // becomes the activity's action bar with an up arrow.
        Toolbar toolbar = root_view.findViewById(R.id.toolbar);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void initComponent() {
        final ImageView img_clear = root_view.findViewById(R.id.img_clear);
        final EditText et_search = root_view.findViewById(R.id.et_search);

        RecyclerView mRecyclerView = root_view.findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Lets RecyclerView skip re-measuring itself when filtering changes the item count.
        mRecyclerView.setHasFixedSize(true);
        final ProvinceListAdapter customAdapter = new ProvinceListAdapter(getActivity(), getItems());
        mRecyclerView.setAdapter(customAdapter);
        customAdapter.setOnItemClickListener(new ProvinceListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, String obj, int pos) {
                // Sends the tapped string, then asks the listener to close; the position is not
                // used.
                sendDataResult(obj);
                dismissDialog();
            }
        });

        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filters with the field's full current text on every change; whitespace-only text
                // such as two spaces still goes to the filter, but the clear icon stays hidden
                // because the trimmed text is empty.
                customAdapter.getFilter().filter(et_search.getText().toString());
                if (!et_search.getText().toString().trim().equals("")) {
                    img_clear.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE rather than GONE keeps the icon's space, so the search field does
                    // not shift.
                    img_clear.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        img_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires onTextChanged again, which resets the filter with an
                // empty query and hides this icon.
                et_search.setText("");
            }
        });
    }

    /**
     * The list to pick from; FragmentDialogCity overrides it.
     */
    protected List<String> getItems() {
        // Taken from the application singleton and given to the adapter as returned.
        return ZalmedorApplication.getInstance().getProvinces();
    }

    private void sendDataResult(String province) {
        if (callbackResult != null) {
            callbackResult.sendResult(request_code, province);
        }
    }

    private void dismissDialog() {
        // With no dismiss listener set, selecting an item sends the result but the dialog stays
        // open.
        if (callbackDismiss != null) {
            callbackDismiss.dismiss();
        }
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Removes the window title before the content is set, as requestWindowFeature requires.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    /**
     * Echoed in every result callback so callers can tell requests apart; it stays 0 unless set.
     */
    public void setRequestCode(int request_code) {
        this.request_code = request_code;
    }

}
