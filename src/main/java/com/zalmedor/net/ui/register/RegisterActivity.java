/*
 * Registration screen with an email field, a login link and province and city pickers. It forwards
 * the sign-up tap to RegisterPresenter and serves as that presenter's view. The presenter calls
 * validateRegister, then showProgressDialog, then showRegisterSuccessful, showRegisterFailed or
 * showError, each of which stops the progress dialog and re-enables the button. The pickers are
 * fragments added over android.R.id.content with a back-stack entry. Their result callbacks fill
 * the province and city text, and their dismiss callbacks, like the Back key, detach the last
 * fragment the manager holds.
 */
package com.zalmedor.net.ui.register;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Patterns;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalmedor.net.R;
import com.zalmedor.net.ui.base.BaseActivity;
import com.zalmedor.net.ui.fragment.FragmentDialogCity;
import com.zalmedor.net.ui.fragment.FragmentDialogProvince;
import com.zalmedor.net.ui.login.LoginActivity;
import com.zalmedor.net.util.DialogFactory;
import com.zalmedor.net.util.Tools;

import java.util.List;

import javax.inject.Inject;

public class RegisterActivity extends BaseActivity implements RegisterMvpView {

    /**
     * These fields are filled by ButterKnife.bind in onCreate and are null before it.
     */
    @BindView(R.id.btn_register)
    Button _signupButton;
    @BindView(R.id.input_email)
    EditText _emailText;
    @BindView(R.id.link_login)
    TextView _loginLink;
    @BindView(R.id.lyt_province)
    LinearLayout _lytProvince;
    @BindView(R.id.lyt_city)
    LinearLayout _lytCity;
    @BindView(R.id.tv_province)
    TextView _tvProvince;
    @BindView(R.id.tv_city)
    TextView _tvCity;

    /**
     * Set by activityComponent().inject in onCreate, before initComponent attaches the view.
     */
    @Inject
    RegisterPresenter presenter;
    /**
     * Stays null until a picker is first opened; dismissFragment treats null as nothing to
     * dismiss.
     */
    private FragmentManager fragmentManager;
    private FragmentTransaction transaction;
    ProgressDialog progressDialog;

    private static final String EXTRA_TRIGGER_SYNC_FLAG =
            "REG";

    /**
     * Builds the intent that opens this screen, storing extra as a boolean under the REG key.
     */
    public static Intent getStartIntent(Context context, boolean extra) {
        Intent intent = new Intent(context, RegisterActivity.class);
        intent.putExtra(EXTRA_TRIGGER_SYNC_FLAG, extra);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityComponent().inject(this);
        setContentView(R.layout.activity_register);
        // Binding must follow setContentView, since it looks views up in the inflated layout, and
        // precede initComponent, which sets listeners on them.
        ButterKnife.bind(this);
        initComponent();

        Tools.changeStatusBarColor(this);
        Tools.systemBarLollipop(this);
    }

    private void initComponent() {
        // The view must be attached before any click reaches doRegister, which calls back through
        // getMvpView.
        presenter.attachView(this);

        progressDialog = DialogFactory.createProgressDialog(this, getString(R.string.authenticating));

        _signupButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The raw text goes to the presenter as typed; it is checked through
                // validateRegister.
                String email = _emailText.getText().toString();
                presenter.doRegister(email);
            }
        });

        _loginLink.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Opens login and finishes this screen, so Back from login does not return here.
                Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                startActivity(intent);
                finish();
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        });

        _lytProvince.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialogProvince();
            }
        });

        _lytCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialogCity();
            }
        });
    }

    private void showDialogProvince() {
        fragmentManager = getSupportFragmentManager();

        final FragmentDialogProvince newFragment = new FragmentDialogProvince();
        // The same code 100 is set here and checked in the result callback, so results carrying
        // any other code are ignored.
        newFragment.setRequestCode(100);

        transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(R.anim.anim_dialog_in, R.anim.anim_dialog_out);
        // Adding over android.R.id.content lays the picker over the whole layout, and the
        // back-stack entry records the add.
        transaction.add(android.R.id.content, newFragment)
                .addToBackStack(null).commit();

        // commit only schedules the add, so these listeners are set before the fragment runs.
        newFragment.setOnCallbackResult(new FragmentDialogProvince.CallbackResult() {
            @Override
            public void sendResult(int requestCode, String result) {
                if (requestCode == 100) {
                    _tvProvince.setText(result);
                }

            }
        });

        newFragment.setOnCallbackDismiss(new FragmentDialogProvince.CallbackDismiss() {
            @Override
            public void dismiss() {
                dismissFragment();
            }
        });
    }

    private void showDialogCity() {
        fragmentManager = getSupportFragmentManager();

        final FragmentDialogCity newFragment = new FragmentDialogCity();
        // Same steps as the province picker, with the result written into the city text instead.
        newFragment.setRequestCode(100);

        transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(R.anim.anim_dialog_in, R.anim.anim_dialog_out);
        transaction.add(android.R.id.content, newFragment)
                .addToBackStack(null).commit();

        newFragment.setOnCallbackResult(new FragmentDialogCity.CallbackResult() {
            @Override
            public void sendResult(int requestCode, String result) {
                if (requestCode == 100) {
                    _tvCity.setText(result);
                }

            }
        });

        newFragment.setOnCallbackDismiss(new FragmentDialogCity.CallbackDismiss() {
            @Override
            public void dismiss() {
                dismissFragment();
            }
        });
    }

    /**
     * Returns false when no dialog has been opened yet (no manager) or no fragments exist.
     * Otherwise it detaches the last added fragment, the dialog on top, and returns true.
     */
    private boolean dismissFragment() {
        if (fragmentManager == null) {
            return false;
        } else {
            List<Fragment> list = fragmentManager.getFragments();
            if (list == null || list.size() == 0) {
                return false;
            } else {
                transaction = fragmentManager.beginTransaction();
                transaction.setCustomAnimations(R.anim.anim_dialog_in, R.anim.anim_dialog_out);
                transaction.detach(list.get(list.size() - 1)).commit();
                return true;
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up goes through onBackPressed, which closes a picker or backgrounds the task; the
        // superclass is still called afterwards.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        if (!dismissFragment()) {
            // With no picker to close, Back keeps the activity alive and moves the whole task
            // behind others instead of finishing it.
            moveTaskToBack(true);
        }
    }

    @Override
    public void showProgressDialog() {
        progressDialog.show();
        // Disabling the button blocks a second registration while one is pending;
        // stopProgressDialog enables it again.
        _signupButton.setEnabled(false);
    }

    @Override
    public void stopProgressDialog() {
        progressDialog.dismiss();
        _signupButton.setEnabled(true);
    }

    @Override
    public void showRegisterSuccessful() {
        Toast.makeText(RegisterActivity.this, "Register Success", Toast.LENGTH_LONG).show();
        // RESULT_OK with no data tells a caller that started this screen for a result that
        // registration succeeded.
        setResult(RESULT_OK, null);
        stopProgressDialog();
        finish();
    }

    @Override
    public void showRegisterFailed(String message) {
        // getMessage replaces the given text with the NET_APK_0 string, so this toast shows that
        // string whatever the message was.
        Toast.makeText(RegisterActivity.this, getMessage(message), Toast.LENGTH_LONG).show();
        stopProgressDialog();
    }

    @Override
    public void showError(String throwableMessage) {
        Toast.makeText(RegisterActivity.this, getMessage(throwableMessage), Toast.LENGTH_LONG).show();
        stopProgressDialog();
    }

    @Override
    public boolean validateRegister(String email) {
        boolean valid = true;
        String textValidation = "enter a valid email address";

        // Rejects empty input and anything Patterns.EMAIL_ADDRESS does not match in full, such as
        // "name@", by setting the field error; a match clears any earlier error.
        if (email.isEmpty() || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            _emailText.setError(textValidation);
            valid = false;
        } else {
            _emailText.setError(null);
        }

        return valid;
    }

    //handling error throwable
    @Override
    public String getMessage(String throwableMessage) {
        // The argument is ignored.
        return getString(R.string.NET_APK_0);
    }

}
