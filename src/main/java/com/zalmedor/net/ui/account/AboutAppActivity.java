/*
 * Shows an about page with a toolbar whose up arrow returns to the previous screen, and a fixed
 * version string. onCreate injects the activity, inflates the layout and then runs initData,
 * initToolbar and initComponent in that order, since the last two look up views that exist only
 * after setContentView.
 */
package com.zalmedor.net.ui.account;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import com.zalmedor.net.R;
import com.zalmedor.net.data.local.PreferencesHelper;
import com.zalmedor.net.data.model.DataUser;
import com.zalmedor.net.ui.base.BaseActivity;
import com.zalmedor.net.util.DialogFactory;
import com.zalmedor.net.util.Tools;
import com.google.gson.Gson;

public class AboutAppActivity extends BaseActivity {
    private static final String TAG = "AboutAppActivity";

    private ActionBar actionBar;
    ProgressDialog progressDialog;

    private TextView tvVersion;

    private DataUser mDataUser;
    private PreferencesHelper mPreferencesHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityComponent().inject(this);
        setContentView(R.layout.activity_about_app);
        initData();
        initToolbar();
        initComponent(savedInstanceState);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow behaves like Back and the item counts as handled; any other item goes to
        // the superclass.
        if (item.getItemId() == android.R.id.home)
            onBackPressed();
        else
            return super.onOptionsItemSelected(item);
        return true;
    }

    public void initData() {
        mPreferencesHelper = new PreferencesHelper(getApplicationContext());
        // Parses the user JSON kept by PreferencesHelper into a DataUser with Gson.
        mDataUser = new Gson().fromJson(mPreferencesHelper.getDataUser(), DataUser.class);
    }

    public void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        // The action bar here is the toolbar just installed, so these calls depend on
        // setSupportActionBar running first.
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setTitle(getString(R.string.about_app));
        Tools.systemBarLollipop(this);
    }

    public void initComponent(Bundle savedInstanceState) {
        progressDialog = DialogFactory.createProgressDialog(this, getString(R.string.loading));

        tvVersion = findViewById(R.id.tv_version);
        // The version shown is a literal and is not read from the package info, so it changes only
        // when this line is edited.
        tvVersion.setText("1.0.9");
    }
}
