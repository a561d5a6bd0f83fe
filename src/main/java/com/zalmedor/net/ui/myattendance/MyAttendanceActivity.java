/*
 * Shows the stored user's attendance records as a paged list, with a dialog for each record that
 * shows its photo, name and date. onCreate reads the user from preferences, builds the views and
 * requests page 1. After that, a scroll listener raises currentPage and requests the next page one
 * second later. isLoading, isLastPage and TOTAL_PAGES are the shared state that the listener reads
 * to decide whether to ask again. Every request is built by callAttendanceRecordApi from the user
 * fields and currentPage, failures go through failureData, and refreshData resets the paging
 * state, empties the adapter and starts again from page 1.
 */
package com.zalmedor.net.ui.myattendance;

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
import com.zalmedor.net.data.model.User;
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

public class MyAttendanceActivity extends BaseActivity {
    private static final String TAG = MyAttendanceActivity.class.getSimpleName();

    private PreferencesHelper mPreferencesHelper;

    private ProgressDialog mProgressDialog;
    private User mUser;
    private DataUser mDataUser;

    private ActionBar actionBar;

    private FinService finService;
    private MyAttendanceListAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;
    private ProgressBar progressBar;
    private LinearLayout lytNoData;
    private LinearLayout lytNoInternet;
    private Button btnRetry;
    private RecyclerView recyclerView;

    private static final int PAGE_START = 1;
    /**
     * Paging state read by the scroll listener: isLoading blocks new loads while a request is
     * pending and isLastPage stops them. callAttendanceRecordApi reads currentPage when it builds
     * a request, so currentPage must be set before the call.
     */
    private boolean isLoading = false;
    private boolean isLastPage = false;
    private int TOTAL_PAGES = 0;
    private int currentPage = PAGE_START;

    /**
     * Holds the logout flag of the most recent response; a value of 1 triggers autoLogout.
     */
    private int mAutoLogout = 0;

    private int TOTAL_DATA = 0;
    /**
     * Compared only against TOTAL_DATA after the first page: a total of 25 or fewer records counts
     * as a single page, and the footer is removed at once. It is never sent in the request.
     */
    private int itemPerPage = 25;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityComponent().inject(this);
        setContentView(R.layout.activity_my_attendance);

        // initData must run before loadFirstPage because the request body reads mDataUser, and
        // initToolbar and initComponent need the layout set just above.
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
        getMenuInflater().inflate(R.menu.menu_activity_my_attendance, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home goes back; refresh resets paging and reloads from page 1.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.action_refresh:
                refreshData();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }


    private void initData() {
        mPreferencesHelper = new PreferencesHelper(getApplicationContext());
        // The user is parsed from the JSON string kept in preferences; the adapter parses its own
        // copy the same way.
        mDataUser = new Gson().fromJson(mPreferencesHelper.getDataUser(), DataUser.class);
    }

    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setTitle(getString(R.string.menu_my_attendance));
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
        mAdapter = new MyAttendanceListAdapter(this);
        recyclerView.setAdapter(mAdapter);
        // loadMoreItems raises currentPage before the delayed loadNextPage, so the request built
        // one second later asks for the new page. Setting isLoading at once keeps further scroll
        // events from raising the page twice while the delay runs.
        recyclerView.addOnScrollListener(new PaginationScrollListener(mLayoutManager) {
            @Override
            protected void loadMoreItems() {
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

        // Retry does the same full reset as the refresh menu item.
        btnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                refreshData();
            }
        });

        mAdapter.setOnItemClickListener(new MyAttendanceListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, AttendanceRecordsData obj, int position) {
                showDialogImageFull(obj);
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

    public void setProgressBar(boolean isShow) {
        if (isShow) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.GONE);
        }
    }

    public void setLytNoData(boolean isShow) {
        // Either empty-state layout replaces the inline spinner, so the spinner is hidden
        // whichever way the flag goes.
        setProgressBar(false);

        if (isShow) {
            lytNoData.setVisibility(View.VISIBLE);
        } else {
            lytNoData.setVisibility(View.GONE);
        }
    }

    public void setLytNoInternet(boolean isShow) {
        setProgressBar(false);

        if (isShow) {
            lytNoInternet.setVisibility(View.VISIBLE);
        } else {
            lytNoInternet.setVisibility(View.GONE);
        }
    }

    public void showError(String msg) {
        // msg is a message key that is resolved through getMessage before it is shown. The
        // progress dialog is also dismissed so that the alert never sits behind it.
        AlerterHelper.showError(this, ZalmedorApplication.getInstance().getMessage(msg));
        stopProgressDialog();
    }

    private void showDialogImageFull(AttendanceRecordsData obj) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_image);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(true);

        String appDateTimeUTC = obj.getAppDateTime();
        // The record's date-time is converted by Tools with the pattern yyyy-MM-dd HH:mm:ss. Its
        // string form is then parsed again by Joda and shown as dd MMM yyyy HH:mm.
        String appDateTimeLocal = Tools.convertDateTimeToLocalDateTime(appDateTimeUTC, "yyyy-MM-dd HH:mm:ss").toString();


        Integer historyLimit = mDataUser.getDataEmp().getHistoryLimit();
        String url = obj.getEmpPhoto();
        String name = obj.getEmpName();
        String date = DateTime.parse(appDateTimeLocal).toString("dd MMM yyyy HH:mm");
        String title = obj.getEmpTitle();
        String location = obj.getEmpLocation();
        String pin = obj.getEmpPin();
        String nik = obj.getEmpNik();
        String deviceSN = obj.getDeviceSn();
        String deviceLocation = obj.getDeviceLocation();
        String jobTitleLocation = title + ", " + location;
        String pinNik = pin + ", " + nik;
        String deviceSnLocation = deviceSN + ", " + deviceLocation;

        // With a history limit of 2 or less, the url becomes "-", so the check below skips loading
        // the photo and the image view keeps what the layout gives it.
        if (historyLimit <= 2) {
            url = "-";
        }

        ImageButton imgBtnClose = dialog.findViewById(R.id.img_btn_close);
        ImageView imgPhoto = dialog.findViewById(R.id.img_emp_photo);
        TextView tvName = dialog.findViewById(R.id.tv_emp_name);
        TextView tvDate = dialog.findViewById(R.id.tv_date);

        imgBtnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // A photo is loaded only for a non-null, non-empty url that is neither "-" nor
        // "no-image.png".
        if (url != null && !url.isEmpty() && !url.equals("-") && !url.equals("no-image.png")) {
            PicassoTrustAll.getInstance(this)
                    .load(url)
                    .into(imgPhoto);
        }

        tvName.setText(name);
        tvDate.setText(date);
        dialog.show();
    }

    public void autoLogout() {
        // Clears all stored preferences, closes this screen, and restarts the task with
        // SplashActivity as its root, so that the back stack is emptied.
        mPreferencesHelper.clear();
        finish();

        startActivity(Intent.makeRestartActivityTask(new Intent(getApplicationContext(), SplashActivity.class).getComponent()));
    }


    private List<AttendanceRecordsData> fetchData(Response<AttendanceRecords> response) {
        // Both callers check that response.body() is not null before calling this.
        return response.body().getData();
    }

    private void loadFirstPage() {
        Log.d(TAG, "loadFirstPage: ");

        // The blocking dialog and the inline bar are both shown here, and both are hidden as soon
        // as any response arrives.
        showProgressDialog();
        setProgressBar(true);

        callAttendanceRecordApi().enqueue(new Callback<AttendanceRecords>() {
            @Override
            public void onResponse(Call<AttendanceRecords> call, Response<AttendanceRecords> response) {
                stopProgressDialog();
                setProgressBar(false);

                if (response.code() == 200 && response.body() != null) {
                    mAutoLogout = response.body().getLogout();
                    if (mAutoLogout == 1) {
                        Log.d(TAG, "call auto logout");
                        autoLogout();
                    }

                    TOTAL_PAGES = response.body().getTotalPage();
                    TOTAL_DATA = response.body().getTotalData();
                    // A total of 0 shows the no-data layout, but the returned list is still passed
                    // to addAll.
                    if (TOTAL_DATA == 0) setLytNoData(true);

                    List<AttendanceRecordsData> results = fetchData(response);
                    mAdapter.addAll(results);

                    // Example: with TOTAL_PAGES 3 and TOTAL_DATA 60, page 1 gets a footer that
                    // stays, so scrolling can load more. With TOTAL_DATA 20 the footer is added
                    // and removed at once, and isLastPage stops further loads. With TOTAL_PAGES 0,
                    // only isLastPage is set.
                    if (currentPage <= TOTAL_PAGES) {
                        mAdapter.addLoadingFooter();
                        if (TOTAL_DATA <= itemPerPage) {
                            isLastPage = true;
                            mAdapter.removeLoadingFooter();
                        }
                    } else isLastPage = true;
                } else {
                    failureData(1);
                }
            }

            @Override
            public void onFailure(Call<AttendanceRecords> call, Throwable throwable) {
                throwable.printStackTrace();
                failureData(1);
            }
        });
    }

    private void loadNextPage() {
        Log.d(TAG, "loadNextPage: " + currentPage);

        callAttendanceRecordApi().enqueue(new Callback<AttendanceRecords>() {
            @Override
            public void onResponse(Call<AttendanceRecords> call, Response<AttendanceRecords> response) {
                // The footer is removed before the new records are appended so that it stays last,
                // and clearing isLoading lets the listener fire again. Example with TOTAL_PAGES 3:
                // page 2 puts a footer back, and page 3 sets isLastPage instead.
                if (response.code() == 200 && response.body() != null) {
                    mAutoLogout = response.body().getLogout();
                    if (mAutoLogout == 1) {
                        Log.d(TAG, "call auto logout");
                        autoLogout();
                    }

                    TOTAL_PAGES = response.body().getTotalPage();
                    mAdapter.removeLoadingFooter();
                    isLoading = false;

                    List<AttendanceRecordsData> results = fetchData(response);
                    mAdapter.addAll(results);
                    if (currentPage != TOTAL_PAGES) mAdapter.addLoadingFooter();
                    else isLastPage = true;
                } else {
                    failureData(2);
                }
            }

            @Override
            public void onFailure(Call<AttendanceRecords> call, Throwable throwable) {
                throwable.printStackTrace();
                failureData(2);
            }
        });
    }

    /**
     * Every failure shows the same error alert. A failed first page replaces the list with the
     * no-internet layout, whose retry button runs refreshData. A failed later page undoes the
     * increment made by loadMoreItems.
     */
    private void failureData(Integer failureType) {
        showError("io_apk_0");
        /**
         *
         * Failure Type
         *
         * first page = 1
         * next page = 2
         *
         */
        switch (failureType) {
            case 1:
                stopProgressDialog();
                setLytNoInternet(true);
                setProgressBar(false);
                break;
            default:
                // the footer stays, and the next scroll asks for the same page again
                isLoading = false;
                // Example: a failed page 3 sets currentPage back to 2, and the next loadMoreItems
                // raises it to 3 again.
                currentPage -= 1;
                break;
        }
    }

    /**
     * Resets every paging field to its starting value and hides both empty layouts before the
     * adapter is emptied and page 1 is requested.
     */
    private void refreshData() {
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
        // The body carries company id, employee id, IMEI, history limit and the current page. A
        // JSONException is only printed, so the request is still sent with whatever fields were
        // put before it.
        JSONObject json = new JSONObject();

        try {
            json.put("company_id", mDataUser.getDataCompany().getCompanyId());
            json.put("emp_id", mDataUser.getDataEmp().getEmpId());
            json.put("imei", mDataUser.getAppImei());
            json.put("history_limit", mDataUser.getDataEmp().getHistoryLimit());
            json.put("page", currentPage);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String data = json.toString();

        /*show data in monitor*/
        Log.d(TAG, "data original => " + data);
        // Fin.encodeData transforms the JSON string, and the result is sent as a text/plain body
        // to getMyAttendanceList.
        data = Fin.encodeData(data);
        Log.d(TAG, "data encoded => " + data);

        RequestBody body = RequestBody.create(MediaType.parse("text/plain"), data);
        return finService.getMyAttendanceList(body);
    }
}
