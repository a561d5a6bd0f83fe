/*
 * Read-only profile screen for the logged-in employee: it parses the stored DataUser, fills
 * company and employee text fields, loads the photo as a circle, and shrinks the photo as the
 * collapsing app bar scrolls. onCreate runs initData before initComponent because the views are
 * filled from mDataUser.
 */
package com.zalmedor.net.ui.account;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import com.zalmedor.net.R;
import com.zalmedor.net.data.local.PreferencesHelper;
import com.zalmedor.net.data.model.DataUser;
import com.zalmedor.net.ui.base.BaseActivity;
import com.zalmedor.net.util.CircleTransform;
import com.zalmedor.net.util.DialogFactory;
import com.zalmedor.net.util.PicassoTrustAll;
import com.zalmedor.net.util.Tools;
import com.google.gson.Gson;
import com.mikhaellopez.circularimageview.CircularImageView;

public class EditAccountActivity extends BaseActivity {
    private static final String TAG = "EditAccountActivity";

    private ActionBar actionBar;
    ProgressDialog progressDialog;

    private TextView tvCompanyName, tvCompanyAddress, tvPin, tvNik, tvName, tvJobTitle, tvWorkLocation;
    private CircularImageView civEmpPhoto;

    private DataUser mDataUser;
    private PreferencesHelper mPreferencesHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityComponent().inject(this);
        setContentView(R.layout.activity_edit_account);
        initData();
        initToolbar();
        initComponent(savedInstanceState);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home)
            onBackPressed();
        else
            return super.onOptionsItemSelected(item);
        return true;
    }

    public void initData() {
        mPreferencesHelper = new PreferencesHelper(getApplicationContext());
        mDataUser = new Gson().fromJson(mPreferencesHelper.getDataUser(), DataUser.class);
    }

    public void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setTitle(getString(R.string.account));
        Tools.systemBarLollipop(this);
    }

    /**
     * Must run after setContentView and initData, since it looks up views and reads mDataUser.
     */
    public void initComponent(Bundle savedInstanceState) {
        progressDialog = DialogFactory.createProgressDialog(this, getString(R.string.loading));

        civEmpPhoto = findViewById(R.id.civ_emp_photo);
        tvCompanyName = findViewById(R.id.tv_company_name);
        tvCompanyAddress = findViewById(R.id.tv_company_address);
        tvPin = findViewById(R.id.tv_pin);
        tvNik = findViewById(R.id.tv_nik);
        tvName = findViewById(R.id.tv_name);
        tvJobTitle = findViewById(R.id.tv_job_title);
        tvWorkLocation = findViewById(R.id.tv_work_location);

        // Null, empty, "-" and "no-image.png" are all treated as no photo and show the bundled
        // unknown_circle drawable instead of a network load.
        String imageUrl = mDataUser.getDataEmp().getEmpPhoto();
        if (imageUrl == null || imageUrl.isEmpty() || imageUrl.equals("-") || imageUrl.equals("no-image.png")) {
            civEmpPhoto.setImageResource(R.drawable.unknown_circle);
        } else {
            // Any other value is loaded as a URL through PicassoTrustAll and cropped by
            // CircleTransform before being placed in the view.
            PicassoTrustAll.getInstance(this)
                .load(imageUrl)
                .transform(new CircleTransform())
                .into(civEmpPhoto);
        }

        // These calls assume the stored user has both company and employee parts; a missing part
        // makes the getter chain throw.
        tvCompanyName.setText(mDataUser.getDataCompany().getCompanyName());
        tvCompanyAddress.setText(mDataUser.getDataCompany().getCompanyAddress());
        tvPin.setText(mDataUser.getDataEmp().getEmpPin());
        tvNik.setText(mDataUser.getDataEmp().getEmpNik());
        tvName.setText(mDataUser.getDataEmp().getEmpName());
        tvJobTitle.setText(mDataUser.getDataEmp().getJobTitleName());
        tvWorkLocation.setText(mDataUser.getDataEmp().getLocationName());

        final CollapsingToolbarLayout collapsingToolbar = findViewById(R.id.collapsing_toolbar);
        AppBarLayout appBarLayout = findViewById(R.id.app_bar_layout);
        // Scales the photo with the app bar offset, which is 0 when fully expanded and grows
        // negative while collapsing.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout view, int verticalOffset) {
                // The photo reaches zero size once the bar has scrolled twice the collapsing
                // toolbar's minimum height. Example: a minimum height of 56 gives minOffset 112;
                // offset 0 gives scale 1, offset -56 gives 0.5, offset -112 gives 0.
                int minOffset = (ViewCompat.getMinimumHeight(collapsingToolbar) * 2);
                float scale = (float) (verticalOffset + minOffset) / minOffset;
                // Scales below zero, reached when the offset passes minOffset, are clamped to 0 so
                // the image does not flip.
                civEmpPhoto.setScaleX(scale >= 0.f ? scale : 0.f);
                civEmpPhoto.setScaleY(scale >= 0.f ? scale : 0.f);
            }
        });
    }
}
