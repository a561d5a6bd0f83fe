/*
 * Shows a paged, searchable list of attendance records from the remote service, and opens a
 * record's photo in a dialog when its row is tapped. onCreate reads the stored user, builds the
 * toolbar and list, then calls loadFirstPage. When the list scrolls near its end, the pagination
 * listener raises currentPage and calls loadNextPage after a one-second delay. Every request is
 * built by callAttendanceRecordApi from the shared fields mSearch and currentPage, so these must
 * be set before each load. Refresh and search both reset the paging state and empty the adapter
 * before loading page one again. Errors go through failureData, which either shows the no-internet
 * layout or steps the page number back.
 */
package com.zalmedor.net.ui.staffattendance;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalmedor.net.ZalmedorApplication;
import com.zalmedor.net.R;
import com.zalmedor.net.data.local.PreferencesHelper;
import com.zalmedor.net.data.model.AttendanceRecords;
import com.zalmedor.net.data.model.AttendanceRecordsData;
import com.zalmedor.net.data.model.DataUser;
import com.zalmedor.net.data.remote.FinService;
import com.zalmedor.net.ui.base.BaseActivity;
import com.zalmedor.net.ui.splash.SplashActivity;
import com.zalmedor.net.util.AlerterHelper;
import com.zalmedor.net.util.DialogFactory;
import com.zalmedor.net.util.Fin;
import com.zalmedor.net.util.PaginationScrollListener;
import com.zalmedor.net.util.PicassoTrustAll;
import com.zalmedor.net.util.Tools;
import com.google.gson.Gson;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.joda.time.DateTime;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StaffAttendanceActivity extends BaseActivity {

    private static final String TAG = StaffAttendanceActivity.class.getSimpleName();
    private static final int PAGE_START = 1;
    private FinService finService;
    private ProgressDialog mProgressDialog;
    private ProgressBar progressBar;
    private RecyclerView recyclerView;
    private ActionBar actionBar;
    private StaffAttendanceListAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;
    /**
     * The scroll listener reads isLoading and isLastPage to decide whether to ask for more rows,
     * and currentPage is the page number that the next request sends, starting at PAGE_START.
     */
    private boolean isLoading = false;
    private boolean isLastPage = false;
    private int TOTAL_PAGES = 0, currentPage = PAGE_START;
    private int mAutoLogout = 0;
    private LinearLayout lytNoData, lytNoInternet;
    private Button btnRetry;
    private PreferencesHelper mPreferencesHelper;
    private DataUser mDataUser;
    private SearchView search;
    private String mSearch = "";
    /**
     * TOTAL_DATA comes from the first-page response, and itemPerPage is only compared with it to
     * decide whether the first page is the only page.
     */
    private int TOTAL_DATA = 0, itemPerPage = 25;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activityComponent().inject(this);
        setContentView(R.layout.activity_staff_attendance);

        // This order matters: initData fills mDataUser and initComponent creates the views and
        // adapter, and loadFirstPage needs both.
        initData();
        initToolbar();
        initComponent(savedInstanceState);
        loadFirstPage();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_activity_staff_attendance, menu);
        MenuItem item = menu.findItem(R.id.action_search);
        search = (SearchView) item.getActionView();
        // The query is stored in mSearch only on submit, so typing alone sends nothing;
        // onQueryTextChange returns true and ignores each keystroke.
        search.setIconified(false);
        search.setQueryHint(getString(R.string.search_pin_name));
        search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {

                mSearch = query;
                searchData();

                // Returning false leaves the SearchView to run its default submit handling after
                // the search has started.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return true;
            }
        });
        search.onActionViewCollapsed();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.action_refresh:
                refreshData();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void initData() {

        mPreferencesHelper = new PreferencesHelper(getApplicationContext());
        // The user is parsed from JSON kept in preferences; its employee data supplies the history
        // limit and the identifiers sent with every request.
        mDataUser = new Gson().fromJson(mPreferencesHelper.getDataUser(), DataUser.class);
    }

    private void initToolbar() {

        Toolbar mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setTitle(getString(R.string.menu_staff_attendance));
    }

    private void initComponent(Bundle savedInstanceState) {

        finService = FinService.Creator.newFinService();
        mProgressDialog = DialogFactory.createProgressDialog(this, getString(R.string.loading));
        progressBar = findViewById(R.id.progressBar);
        recyclerView = findViewById(R.id.recyclerView);
        lytNoData = findViewById(R.id.lyt_no_data);
        lytNoInternet = findViewById(R.id.lyt_no_internet);
        btnRetry = findViewById(R.id.btn_retry);
        mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setHasFixedSize(true);
        mAdapter = new StaffAttendanceListAdapter(this);
        recyclerView.setAdapter(mAdapter);
        recyclerView.addOnScrollListener(new PaginationScrollListener(mLayoutManager) {
            @Override
            protected void loadMoreItems() {
                // isLoading is set and currentPage raised at once, so the listener asks for no
                // more pages while this one is pending; the request then runs on the main thread
                // 1000 ms later.
                isLoading = true;
                currentPage += 1;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadNextPage();
                    }
                }, 1000);
            }

            @Override
            public int getTotalPageCount() {
                return TOTAL_PAGES;
            }

            @Override
            public boolean isLastPage() {
                return isLastPage;
            }

            @Override
            public boolean isLoading() {
                return isLoading;
            }
        });
        btnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry reloads the list from page one, so the no-internet layout is hidden by
                // refreshData.
                refreshData();
            }
        });
        mAdapter.setOnItemClickListener(new StaffAttendanceListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, AttendanceRecordsData data, int position) {
                showDialogImageFull(data);
            }
        });

        Tools.systemBarLollipop(this);
    }

    public void showProgressDialog() {
        mProgressDialog.show();
    }

    public void stopProgressDialog() {
        mProgressDialog.dismiss();
    }

    public void setProgressBar(boolean mStatus) {

        progressBar.setVisibility(mStatus ? View.VISIBLE : View.GONE);
    }

    public void setLytNoData(boolean mStatus) {
        setProgressBar(false);
        lytNoData.setVisibility(mStatus ? View.VISIBLE : View.GONE);
    }

    public void setLytNoInternet(boolean mStatus) {
        setProgressBar(false);
        lytNoInternet.setVisibility(mStatus ? View.VISIBLE : View.GONE);
    }

    public void showError(String mMessage) {
        // The message key is turned into display text by the application's getMessage, and the
        // blocking progress dialog is closed so the error can be seen.
        AlerterHelper.showError(StaffAttendanceActivity.this, ZalmedorApplication.getInstance().getMessage(mMessage));
        stopProgressDialog();
    }

    private void showDialogImageFull(AttendanceRecordsData data) {

        final Dialog mDialog = new Dialog(this);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.dialog_image);
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mDialog.setCancelable(true);

        // The limit is read from the stored user, not from the record, so every record is treated
        // the same way.
        Integer mHistoryLimit = mDataUser.getDataEmp().getHistoryLimit();
        String mPhoto = data.getEmpPhoto();
        String mName = data.getEmpName();
        // The server time is converted to local time in the given pattern, then parsed again by
        // Joda so it can be printed as "dd MMM yyyy HH:mm".
        String mDate = Tools.convertDateTimeToLocalDateTime(data.getAppDateTime(), "yyyy-MM-dd HH:mm:ss").toString();
        DateTime dt = DateTime.parse(mDate);
        mDate = dt.toString("dd MMM yyyy HH:mm");
        String mTitle = data.getEmpTitle();
        String mLocation = data.getEmpLocation();
        String mPin = data.getEmpPin();
        String mNik = data.getEmpNik();
        String mDeviceSn = data.getDeviceSn();
        String mDeviceLocation = data.getDeviceLocation();
        String mJobTitleLocation = mTitle + ", " + mLocation;
        String mPinNik = mPin + ", " + mNik;
        String mDeviceSnLocation = mDeviceSn + ", " + mDeviceLocation;

        // A low history limit hides the employee photo
        if (mHistoryLimit <= 2) {
            mPhoto = "-";
        }

        ImageButton mImageBtnClose = mDialog.findViewById(R.id.img_btn_close);
        ImageView mImgPhoto = mDialog.findViewById(R.id.img_emp_photo);
        TextView mTvEmpName = mDialog.findViewById(R.id.tv_emp_name);
        TextView mTvDate = mDialog.findViewById(R.id.tv_date);

        mImageBtnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        // The "-" set above and the value "no-image.png" both skip loading, which leaves whatever
        // image the dialog layout shows by default.
        if (mPhoto != null && !mPhoto.isEmpty() && !mPhoto.equals("-") && !mPhoto.equals("no-image.png")) {
            PicassoTrustAll.getInstance(this).load(mPhoto).into(mImgPhoto);
        }
        mTvEmpName.setText(mName);
        mTvDate.setText(mDate);

        mDialog.show();
    }

    public void autoLogout() {

        // Clearing preferences removes the stored user, and makeRestartActivityTask clears the
        // task so that the splash screen starts as its only activity.
        mPreferencesHelper.clear();
        finish();
        startActivity(Intent.makeRestartActivityTask(new Intent(getApplicationContext(), SplashActivity.class).getComponent()));
    }

    private List<AttendanceRecordsData> fetchData(Response<AttendanceRecords> response) {
        // Callers only reach this after checking that the body is not null.
        return response.body().getData();
    }

    private void loadFirstPage() {

        Log.d(TAG, "loadFirstPage: ");
        // The modal dialog and the inline progress bar are both shown, and both are hidden once
        // any response arrives.
        showProgressDialog();
        setProgressBar(true);
        callAttendanceRecordApi().enqueue(new Callback<AttendanceRecords>() {
            @Override
            public void onResponse(Call<AttendanceRecords> call, Response<AttendanceRecords> response) {
                stopProgressDialog();
                setProgressBar(false);

                // Only a 200 status with a body counts as success; any other outcome is reported
                // as source 1, the first-page failure.
                if (response.code() == 200) {
                    if (response.body() != null) {

                        mAutoLogout = response.body().getLogout();
                        if (mAutoLogout == 1) {
                            Log.d(TAG, "call auto logout");
                            autoLogout();
                        }
                        TOTAL_PAGES = response.body().getTotalPage();
                        TOTAL_DATA = response.body().getTotalData();

                        if (TOTAL_DATA == 0) {
                            setLytNoData(true);
                        }

                        List<AttendanceRecordsData> results = fetchData(response);
                        mAdapter.addAll(results);

                        // Worked cases: with 3 pages and 60 rows, page 1 is at most 3, so the
                        // footer is added and more can load. With 1 page and 20 rows, 20 is at
                        // most 25, so the footer is removed again and isLastPage is set. With 0
                        // pages, 1 is greater than 0, so isLastPage is set at once.
                        if (currentPage <= TOTAL_PAGES) {
                            mAdapter.addLoadingFooter();
                            if (TOTAL_DATA <= itemPerPage) {
                                isLastPage = true;
                                mAdapter.removeLoadingFooter();
                            }
                        } else {
                            isLastPage = true;
                        }

                    } else {
                        failureData(1);
                    }
                } else {
                    failureData(1);
                }
            }

            @Override
            public void onFailure(Call<AttendanceRecords> call, Throwable t) {
                t.printStackTrace();
                failureData(1);
            }
        });
    }

    private void loadNextPage() {

        // currentPage was already raised by loadMoreItems, so this request asks for the next page.
        Log.d(TAG, "loadNextPage: " + currentPage);

        callAttendanceRecordApi().enqueue(new Callback<AttendanceRecords>() {
            @Override
            public void onResponse(Call<AttendanceRecords> call, Response<AttendanceRecords> response) {

                if (response.code() == 200) {
                    if (response.body() != null) {

                        mAutoLogout = response.body().getLogout();
                        if (mAutoLogout == 1) {
                            Log.d(TAG, "call auto logout");
                            autoLogout();
                        }
                        TOTAL_PAGES = response.body().getTotalPage();

                        // The footer is removed before the new rows are appended, so it doesn't
                        // end up between two pages. Clearing isLoading lets the listener trigger
                        // again.
                        mAdapter.removeLoadingFooter();
                        isLoading = false;

                        List<AttendanceRecordsData> results = fetchData(response);
                        mAdapter.addAll(results);

                        // For example, with 3 total pages, pages 1 and 2 each re-add the footer;
                        // when page 3 arrives no footer is added and isLastPage stops further
                        // loads.
                        if (currentPage != TOTAL_PAGES)
                            mAdapter.addLoadingFooter();
                        else isLastPage = true;

                    } else {
                        failureData(2);
                    }
                } else {
                    failureData(2);
                }
            }

            @Override
            public void onFailure(Call<AttendanceRecords> call, Throwable t) {
                t.printStackTrace();
                failureData(2);
            }
        });
    }

    /**
     * Source 1 is a first-page load, where nothing is listed yet; any other value is a next-page
     * load, where earlier rows stay visible.
     */
    private void failureData(Integer mSource) {

        showError("io_apk_0");
        if (mSource.equals(1)) {
            stopProgressDialog();
            setLytNoInternet(true);
            setProgressBar(false);
        } else {
            // the footer stays, and the next scroll asks for the same page again
            isLoading = false;
            // This undoes the increment made in loadMoreItems: if page 3 fails, currentPage
            // returns to 2 and the next scroll raises it to 3 again.
            currentPage -= 1;
        }
    }

    private void refreshData() {

        // Unlike searchData, this also empties mSearch, so the reloaded list no longer carries the
        // last query.
        search.clearFocus();
        mSearch = "";
        isLoading = false;
        isLastPage = false;
        TOTAL_PAGES = 0;
        currentPage = PAGE_START;
        setLytNoData(false);
        setLytNoInternet(false);
        // The adapter must be emptied before loadFirstPage, because the first page is appended
        // with addAll rather than replacing the rows.
        mAdapter.refreshEvents();
        loadFirstPage();
    }

    /**
     * This resets the paging state the same way refreshData does but keeps mSearch, which
     * onQueryTextSubmit has just set, so page one is requested with the new query.
     */
    private void searchData() {

        isLoading = false;
        isLastPage = false;
        TOTAL_PAGES = 0;
        currentPage = PAGE_START;
        setLytNoData(false);
        setLytNoInternet(false);
        mAdapter.refreshEvents();
        loadFirstPage();
    }

    private Call<AttendanceRecords> callAttendanceRecordApi() {

        // The request carries the employee's company and id, the device IMEI, the search text, the
        // history limit and currentPage. A JSONException is only logged, so a key that fails to be
        // put is simply missing from the request.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("company_id", mDataUser.getDataEmp().getCompanyId());
            jsonObject.put("emp_id", mDataUser.getDataEmp().getEmpId());
            jsonObject.put("imei", mDataUser.getAppImei());
            jsonObject.put("search", mSearch);
            jsonObject.put("history_limit", mDataUser.getDataEmp().getHistoryLimit());
            jsonObject.put("page", currentPage);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d(TAG, "data original => " + jsonObject.toString());
        // The JSON text is passed through Fin.encodeData, and the result is sent as a plain-text
        // body rather than as JSON.
        String data = Fin.encodeData(jsonObject.toString());
        Log.d(TAG, "data encoded => " + data);

        RequestBody requestBody = RequestBody.create(MediaType.parse("text/plain"), data);

        return finService.getStaffAttendanceList(requestBody);
    }
}
