/*
 * RecyclerView adapter that shows one string per row and reports taps to a listener, while
 * searching swaps the shown list for a filtered copy. Rows are always bound from itemsFiltered. It
 * starts as the very list passed in and is replaced wholesale each time a filter result is
 * published, so getItemCount and click positions follow the current filter.
 */
package com.zalmedor.net.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.zalmedor.net.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Plain list of names. The filter keeps the names that contain the query, ignoring case; the
 * given list itself is never changed.
 */
public class ProvinceListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {

    private List<String> items;
    private List<String> itemsFiltered;
    private Context ctx;
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, String obj, int pos);
    }

    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    public ProvinceListAdapter(Context context, List<String> items) {
        this.ctx = context;
        this.items = items;
        // Sharing the reference means no copy is made until the first filter runs.
        this.itemsFiltered = items;
    }

    public class OriginalViewHolder extends RecyclerView.ViewHolder {
        public TextView name;

        public OriginalViewHolder(View v) {
            super(v);
            name = v.findViewById(R.id.tv_name);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(ctx).inflate(R.layout.item_province, parent, false);
        return new OriginalViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // position indexes the filtered list, so the listener gets the shown position. With Aceh,
        // Bali, Banten and the query "ban", only Banten remains and is reported at 0.
        final String obj = itemsFiltered.get(position);
        OriginalViewHolder view = (OriginalViewHolder) holder;
        view.name.setText(obj);
        view.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, taps are ignored; the listener may be set before or after
                // the adapter is attached.
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, obj, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return itemsFiltered.size();
    }

    @Override
    public Filter getFilter() {
        // Filter runs performFiltering on a worker thread and publishResults on the main thread,
        // so itemsFiltered is only swapped on the thread where the RecyclerView reads it.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // An empty query matches every name, because every string contains the empty
                // string, so clearing the search restores the full list.
                String query = charSequence.toString().toLowerCase();
                List<String> result = new ArrayList<>();
                for (String s : items) {
                    if (s.toLowerCase().contains(query)) {
                        result.add(s);
                    }
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = result;
                return filterResults;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                itemsFiltered = (List<String>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }
}
