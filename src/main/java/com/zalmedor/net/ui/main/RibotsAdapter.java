/*
 * RecyclerView adapter that binds a list of ribots to one-line rows of first and last name. It
 * starts with an empty list so it can be attached before data arrives, and setRibots swaps in the
 * caller's list.
 */
package com.zalmedor.net.ui.main;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalmedor.net.R;
import com.zalmedor.net.data.model.Name;
import com.zalmedor.net.data.model.Ribot;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Shows each ribot's first and last name.
 */
public class RibotsAdapter extends RecyclerView.Adapter<RibotsAdapter.RibotViewHolder> {

    private List<Ribot> mRibots;

    @Inject
    public RibotsAdapter() {
        mRibots = new ArrayList<>();
    }

    /**
     * Keeps the caller's list by reference and does not notify, so the caller must call
     * notifyDataSetChanged to redraw.
     */
    public void setRibots(List<Ribot> ribots) {
        mRibots = ribots;
    }

    @Override
    public RibotViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_ribot, parent, false);
        return new RibotViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RibotViewHolder holder, int position) {
        Name name = mRibots.get(position).profile().name();
        // A name with first X and last Y shows as "X Y". A null part prints as the text null.
        holder.nameTextView.setText(String.format("%s %s", name.first(), name.last()));
    }

    @Override
    public int getItemCount() {
        return mRibots.size();
    }

    class RibotViewHolder extends RecyclerView.ViewHolder {

        TextView nameTextView;

        public RibotViewHolder(View itemView) {
            super(itemView);
            nameTextView = itemView.findViewById(R.id.text_name);
        }
    }
}
