/*
 * Backs the attendance list, holding all records in one list in which a blank record appended at
 * the end stands for the loading footer while isLoadingAdded is true. The activity appends pages
 * with addAll, shows and hides the footer with addLoadingFooter and removeLoadingFooter, and
 * empties the list with refreshEvents. onBindViewHolder formats each record, cutting fields down
 * when the stored user's history limit is 2 or less, and passes row taps to the registered
 * listener. A row slides in the first time its position is bound.
 */
package com.zalmedor.net.ui.myattendance;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalmedor.net.R;
import com.zalmedor.net.data.local.PreferencesHelper;
import com.zalmedor.net.data.model.AttendanceRecordsData;
import com.zalmedor.net.data.model.DataUser;
import com.zalmedor.net.util.CircleTransform;
import com.zalmedor.net.util.PicassoTrustAll;
import com.zalmedor.net.util.Tools;
import com.google.gson.Gson;
import com.mikhaellopez.circularimageview.CircularImageView;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

public class MyAttendanceListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = MyAttendanceListAdapter.class.getSimpleName();

    /**
     * These view types are returned by getItemViewType and matched in onCreateViewHolder and
     * onBindViewHolder.
     */
    private static final int ITEM = 0;
    private static final int LOADING = 1;

    /**
     * When true, the last element of the list is a placeholder and not a record; getItemViewType
     * depends on this.
     */
    private boolean isLoadingAdded = false;
    /**
     * Highest position animated so far; starting at -1 makes position 0 animate.
     */
    private int lastPosition = -1;

    private OnItemClickListener mOnItemClickListener;

    private List<AttendanceRecordsData> attendanceRecordsData;
    private Context context;

    private PreferencesHelper mPreferencesHelper;
    /**
     * Parsed once in the constructor; the history limit is read from it on every bind.
     */
    private DataUser mDataUser;

    public List<AttendanceRecordsData> getAttendanceRecordsData() {
        return attendanceRecordsData;
    }

    public void setAttendanceRecordsData(List<AttendanceRecordsData> attendanceRecordsData) {
        this.attendanceRecordsData = attendanceRecordsData;
    }

    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    public MyAttendanceListAdapter(Context context) {
        this.context = context;
        attendanceRecordsData = new ArrayList<>();

        mPreferencesHelper = new PreferencesHelper(context);
        mDataUser = new Gson().fromJson(mPreferencesHelper.getDataUser(), DataUser.class);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // getItemViewType only returns ITEM or LOADING, so the null holder is never returned for
        // those values.
        switch (viewType) {
            case ITEM:
                viewHolder = getViewHolder(parent, inflater);
                break;
            case LOADING:
                View view = inflater.inflate(R.layout.item_progress, parent, false);
                viewHolder = new LoadingVH(view);
                break;
        }
        return viewHolder;
    }

    @NonNull
    private RecyclerView.ViewHolder getViewHolder(ViewGroup parent, LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.item_attendance, parent, false);
        return new dataVH(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The element is fetched before the switch; for the footer it is the blank placeholder,
        // and nothing is read from it.
        final AttendanceRecordsData attendanceRecordsDataX = attendanceRecordsData.get(position);
        switch (getItemViewType(position)) {
            case ITEM:
                final dataVH vh = (dataVH) holder;

                String appDateTimeUTC = attendanceRecordsDataX.getAppDateTime();
                // The date is converted and reformatted the same way as in the activity's photo
                // dialog.
                String appDateTimeLocal = Tools.convertDateTimeToLocalDateTime(appDateTimeUTC, "yyyy-MM-dd HH:mm:ss").toString();

                Integer historyLimit = mDataUser.getDataEmp().getHistoryLimit();
                String url = attendanceRecordsDataX.getEmpPhoto();
                String name = attendanceRecordsDataX.getEmpName();
                String date = DateTime.parse(appDateTimeLocal).toString("dd MMM yyyy HH:mm");
                String title = attendanceRecordsDataX.getEmpTitle();
                String location = attendanceRecordsDataX.getEmpLocation();
                String pin = attendanceRecordsDataX.getEmpPin();
                String nik = attendanceRecordsDataX.getEmpNik();
                String deviceSN = attendanceRecordsDataX.getDeviceSn();
                String deviceLocation = attendanceRecordsDataX.getDeviceLocation();
                String jobTitleLocation = title + ", " + location;
                String pinNik = pin + ", " + nik;
                String deviceSnLocation = deviceSN + ", " + deviceLocation;

                // Example: a 35-character string keeps its first 26 characters plus "...", so the
                // shown text is never longer than 29 characters.
                if (deviceSnLocation.length()>29) {
                    deviceSnLocation = deviceSnLocation.substring(0,26) + "...";
                }

                // This runs after the truncation and replaces its result: with a history limit of
                // 2 or less, the row shows no photo, job title, location or device, and shows only
                // the PIN.
                if (historyLimit <= 2) {
                    url = "-";
                    jobTitleLocation = "";
                    deviceSnLocation = "";
                    pinNik = pin;
                }

                vh.mName.setText(name);
                vh.mJobTitleLocation.setText(jobTitleLocation);
                vh.mPinNik.setText(pinNik);
                vh.mDate.setText(date);
                vh.mDeviceSnLocation.setText(deviceSnLocation);
                if (url != null && !url.isEmpty() && !url.equals("-") && !url.equals("no-image.png")) {
                    PicassoTrustAll.getInstance(context)
                            .load(url)
                            .transform(new CircleTransform())
                            .into(vh.mPhoto);
                } else {
                    vh.mPhoto.setImageResource(R.drawable.unknown_circle);
                }

                setAnimation(holder.itemView, position);
                // The listener is bound again on each bind so that it captures this row's record
                // and position; a tap does nothing while no listener is set.
                vh.lytParent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onItemClick(view, attendanceRecordsDataX, position);
                        }
                    }
                });
                break;
            case LOADING:

                break;
        }
    }

    private void setAnimation(View view, int position) {
        // Example: after positions 0 to 10 have animated, scrolling back to 5 binds it without
        // animation.
        if (position > lastPosition) {
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.slide_in_bottom);
            view.startAnimation(animation);
            lastPosition = position;
        }
    }

    @Override
    public int getItemCount() {
        return (attendanceRecordsData == null) ? 0 : attendanceRecordsData.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with 26 elements and the footer flag set, position 25 is LOADING and positions
        // 0 to 24 are ITEM.
        return (position == attendanceRecordsData.size() - 1 && isLoadingAdded) ? LOADING : ITEM;
    }


    public void add(AttendanceRecordsData attendanceRecordsDataX) {
        attendanceRecordsData.add(attendanceRecordsDataX);
        // Each insert is announced on its own, so addAll animates the records one by one.
        notifyItemInserted(attendanceRecordsData.size() - 1);
    }

    public void addAll(List<AttendanceRecordsData> attendanceRecordsDataX) {
        for (AttendanceRecordsData attendanceRecordsDataY : attendanceRecordsDataX) {
            add(attendanceRecordsDataY);
        }
    }

    public void remove(AttendanceRecordsData attendanceRecordsDataX) {
        // indexOf matches by equals, so only the first matching element is removed.
        int index = attendanceRecordsData.indexOf(attendanceRecordsDataX);
        if (index > -1) {
            attendanceRecordsData.remove(index);
            notifyItemRemoved(index);
        }
    }

    public void clear() {
        isLoadingAdded = false;
        // Removes index 0 repeatedly, sending a removal notice for each element until the list is
        // empty.
        while (getItemCount() > 0) {
            remove(getItem(0));
        }
    }

    public boolean isEmpty() {
        return getItemCount() == 0;
    }

    public void addLoadingFooter() {
        isLoadingAdded = true;
        // The blank record only takes up the last position; getItemViewType marks it as LOADING
        // because the flag is set first.
        add(new AttendanceRecordsData());
    }

    public void removeLoadingFooter() {
        // The flag is cleared first so that the position no longer reports LOADING. The last
        // element is then dropped, which callers expect to be the placeholder added by
        // addLoadingFooter.
        isLoadingAdded = false;

        int position = attendanceRecordsData.size() - 1;
        AttendanceRecordsData item = getItem(position);

        if (item != null) {
            attendanceRecordsData.remove(position);
            notifyItemRemoved(position);
        }
    }

    public AttendanceRecordsData getItem(int position) {
        return attendanceRecordsData.get(position);
    }

    public void refreshEvents() {
        // Empties the list in one step and redraws everything, unlike clear, which removes the
        // elements one at a time.
        attendanceRecordsData.clear();
        notifyDataSetChanged();
    }


    /**
     * Finds the row's views once, when the holder is created, so that binding only sets their
     * content.
     */
    protected class dataVH extends RecyclerView.ViewHolder {
        public LinearLayout lytParent;
        private CircularImageView mPhoto;
        private TextView mName;
        private TextView mJobTitleLocation;
        private TextView mPinNik;
        private TextView mDate;
        private TextView mDeviceSnLocation;

        public dataVH(View view) {
            super(view);
            lytParent = view.findViewById(R.id.lyt_parent);
            mPhoto = view.findViewById(R.id.img_photo);
            mName = view.findViewById(R.id.tv_name);
            mJobTitleLocation = view.findViewById(R.id.tv_job_title_location);
            mPinNik = view.findViewById(R.id.tv_pin_nik);
            mDate = view.findViewById(R.id.tv_date);
            mDeviceSnLocation = view.findViewById(R.id.tv_device_sn_location);
        }
    }

    protected class LoadingVH extends RecyclerView.ViewHolder {
        public LoadingVH(View itemView) {
            super(itemView);
        }
    }

    /**
     * Receives the tapped row's view, its record and the position it had when it was bound.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, AttendanceRecordsData obj, int pos);
    }
}
