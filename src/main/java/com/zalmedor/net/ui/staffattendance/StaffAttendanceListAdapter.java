/*
 * Holds the attendance rows for the staff list and draws each one as a card, with an empty
 * placeholder record at the end of the list serving as the loading footer. The activity appends
 * pages with addAll, toggles the footer with addLoadingFooter and removeLoadingFooter, and empties
 * the list with refreshEvents. getItemViewType treats the last position as the footer only while
 * isLoadingAdded is true, so the flag and the placeholder must always be added and removed
 * together. The stored user's history limit decides how much of each record a row shows, and taps
 * are passed on to the registered listener.
 */
package com.zalmedor.net.ui.staffattendance;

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

public class StaffAttendanceListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = StaffAttendanceListAdapter.class.getSimpleName();
    /**
     * These are the only two view types that getItemViewType returns, and onCreateViewHolder
     * switches on them.
     */
    private static final int ITEM = 0;
    private static final int LOADING = 1;
    private Context context;
    private List<AttendanceRecordsData> attendanceRecordsData;
    /**
     * This is true while the last element of the list is the empty placeholder record used as the
     * footer.
     */
    private boolean isLoadingAdded = false;
    /**
     * This is the highest position animated so far; starting at -1 lets position 0 animate.
     */
    private int lastPosition = -1;
    private OnItemClickListener mOnItemClickListener;
    private PreferencesHelper mPreferencesHelper;
    private DataUser mDataUser;

    public StaffAttendanceListAdapter(Context context) {
        this.context = context;
        this.attendanceRecordsData = new ArrayList<>();
        mPreferencesHelper = new PreferencesHelper(context);
        // The user is parsed once here, so a history-limit change in preferences only shows in a
        // new adapter.
        mDataUser = new Gson().fromJson(mPreferencesHelper.getDataUser(), DataUser.class);
    }

    public List<AttendanceRecordsData> getAttendanceRecordsData() {
        return attendanceRecordsData;
    }

    public void setAttendanceRecordsData(List<AttendanceRecordsData> attendanceRecordsData) {
        this.attendanceRecordsData = attendanceRecordsData;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder v = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case ITEM:
                v = getViewHolder(parent, inflater);
                break;
            case LOADING:
                View view = inflater.inflate(R.layout.item_progress, parent, false);
                v = new LoadingVH(view);
                break;
        }
        return v;
    }

    @NonNull
    private RecyclerView.ViewHolder getViewHolder(ViewGroup parent, LayoutInflater inflater) {

        View view = inflater.inflate(R.layout.item_attendance, parent, false);
        return new dataVH(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // The record is read before the type check; at the footer position it is the empty
        // placeholder, which is never bound.
        final AttendanceRecordsData record = attendanceRecordsData.get(position);

        if (getItemViewType(position) == ITEM) {

            dataVH dataVh = (dataVH) holder;

            Integer mHistoryLimit = mDataUser.getDataEmp().getHistoryLimit();
            String mPhoto = record.getEmpPhoto();
            String mName = record.getEmpName();
            String mDate = Tools.convertDateTimeToLocalDateTime(record.getAppDateTime(), "yyyy-MM-dd HH:mm:ss").toString();
            DateTime dt = DateTime.parse(mDate);
            mDate = dt.toString("dd MMM yyyy HH:mm");
            String mTitle = record.getEmpTitle();
            String mLocation = record.getEmpLocation();
            String mPin = record.getEmpPin();
            String mNik = record.getEmpNik();
            String mDeviceSn = record.getDeviceSn();
            String mDeviceLocation = record.getDeviceLocation();
            String mJobTitleLocation = mTitle + ", " + mLocation;
            String mPinNik = mPin + ", " + mNik;
            String mDeviceSnLocation = mDeviceSn + ", " + mDeviceLocation;

            // Text longer than 29 characters is cut to its first 26 plus "...", for example 35
            // characters become 26 + 3 = 29.
            if (mDeviceSnLocation.length() > 29) {
                mDeviceSnLocation = mDeviceSnLocation.substring(0, 26) + "...";
            }

            // A low history limit hides the photo and details, leaving only the PIN
            if (mHistoryLimit <= 2) {
                mPhoto = "-";
                mJobTitleLocation = "";
                mDeviceSnLocation = "";
                mPinNik = mPin;
            }

            dataVh.mName.setText(mName);
            dataVh.mJobTitleLocation.setText(mJobTitleLocation);
            dataVh.mPinNik.setText(mPinNik);
            dataVh.mDate.setText(mDate);
            dataVh.mDeviceSnLocation.setText(mDeviceSnLocation);

            if (mPhoto != null && !mPhoto.isEmpty() && !mPhoto.equals("-") && !mPhoto.equals("no-image.png")) {
                PicassoTrustAll.getInstance(context).load(mPhoto)
                        .transform(new CircleTransform()).into(dataVh.mPhoto);
            } else {
                // Setting the fallback image matters because a recycled holder would otherwise
                // keep the previous row's photo.
                dataVh.mPhoto.setImageResource(R.drawable.unknown_circle);
            }

            setAnimation(holder.itemView, position);

            dataVh.lytParent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        // The position passed to the listener is the one captured when this row
                        // was bound.
                        mOnItemClickListener.onItemClick(v, record, position);
                    }
                }
            });
        }
    }

    private void setAnimation(View viewToAnimate, int position) {
        // Each position animates only the first time it is bound past the highest one so far, so
        // scrolling back up replays nothing.
        if (position > lastPosition) {
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.slide_in_bottom);
            viewToAnimate.startAnimation(animation);
            lastPosition = position;
        }
    }

    @Override
    public int getItemCount() {
        return attendanceRecordsData == null ? 0 : attendanceRecordsData.size();
    }

    @Override
    public int getItemViewType(int position) {
        // For example, 26 elements with the footer flag set make position 25 LOADING and positions
        // 0 to 24 ITEM; without the flag, all 26 are ITEM.
        return (position == attendanceRecordsData.size() - 1 && isLoadingAdded) ? LOADING : ITEM;
    }

    public void add(AttendanceRecordsData r) {
        attendanceRecordsData.add(r);
        notifyItemInserted(attendanceRecordsData.size() - 1);
    }

    public void addAll(List<AttendanceRecordsData> listData) {
        for (AttendanceRecordsData r : listData) {
            // Each element is inserted and notified one at a time through add, so the list
            // animates per row.
            add(r);
        }
    }

    public void remove(AttendanceRecordsData r) {
        int position = attendanceRecordsData.indexOf(r);
        if (position > -1) {
            attendanceRecordsData.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void clear() {
        isLoadingAdded = false;
        while (getItemCount() > 0) {
            // remove locates the element with indexOf, so each pass deletes the first equal
            // element, which is the head of the list.
            remove(getItem(0));
        }
    }

    public boolean isEmpty() {
        return getItemCount() == 0;
    }

    public void addLoadingFooter() {
        isLoadingAdded = true;
        add(new AttendanceRecordsData());
    }

    public void removeLoadingFooter() {
        // Whatever element is last is removed if it is not null; callers rely on it being the
        // placeholder added by addLoadingFooter.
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
        attendanceRecordsData.clear();
        // Everything is dropped with a single notifyDataSetChanged; unlike clear, it leaves
        // isLoadingAdded and lastPosition unchanged.
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, AttendanceRecordsData record, int position);
    }

    /**
     * Caches the item_attendance views that onBindViewHolder fills, with lytParent acting as the
     * click target for the whole row.
     */
    protected class dataVH extends RecyclerView.ViewHolder {
        private CircularImageView mPhoto;
        private TextView mName;
        private TextView mJobTitleLocation;
        private TextView mPinNik;
        private TextView mDate;
        private TextView mDeviceSnLocation;
        public LinearLayout lytParent;

        public dataVH(View v) {
            super(v);
            lytParent = v.findViewById(R.id.lyt_parent);
            mPhoto = v.findViewById(R.id.img_photo);
            mName = v.findViewById(R.id.tv_name);
            mJobTitleLocation = v.findViewById(R.id.tv_job_title_location);
            mPinNik = v.findViewById(R.id.tv_pin_nik);
            mDate = v.findViewById(R.id.tv_date);
            mDeviceSnLocation = v.findViewById(R.id.tv_device_sn_location);
        }
    }

    /**
     * Holder for the item_progress footer, which is never bound to data.
     */
    protected class LoadingVH extends RecyclerView.ViewHolder {
        public LoadingVH(View itemView) {
            super(itemView);
        }
    }
}
