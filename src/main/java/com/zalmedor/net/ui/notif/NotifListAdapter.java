/*
 * RecyclerView adapter for notification rows that supports search, tap, long-press and
 * multi-select. Rows bind from itemsFiltered, which starts as the given list and is replaced by
 * each filter result. selectedItems keys are positions in that list. They are read at bind time to
 * colour rows, and by removeSelectedItem to delete the chosen rows from both lists.
 */
package com.zalmedor.net.ui.notif;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.zalmedor.net.R;
import com.zalmedor.net.data.model.Notif;

import java.util.ArrayList;
import java.util.List;

/**
 * Notification rows with multi-select. Selection is kept by position in the shown (filtered)
 * list; selected rows get a highlight background.
 */
public class NotifListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {

    private List<Notif> items;
    private List<Notif> itemsFiltered;
    private Context ctx;
    /**
     * Only selected positions are stored, each mapped to true, so size() is the selected count.
     */
    private SparseBooleanArray selectedItems = new SparseBooleanArray();
    private OnItemClickListener mOnItemClickListener;
    private OnItemLongClickListener mOnItemLongClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, Notif obj, int position);
    }

    public interface OnItemLongClickListener {
        void onItemClick(View view, Notif obj, int pos);
    }

    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    public void setOnItemLongClickListener(final OnItemLongClickListener mItemLongClickListener) {
        this.mOnItemLongClickListener = mItemLongClickListener;
    }

    public NotifListAdapter(Context context, List<Notif> items) {
        this.ctx = context;
        this.items = items;
        this.itemsFiltered = items;
    }

    public class OriginalViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public TextView message;
        public TextView date;

        public OriginalViewHolder(View v) {
            super(v);
            title = v.findViewById(R.id.tv_title);
            message = v.findViewById(R.id.tv_message);
            date = v.findViewById(R.id.tv_date);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(ctx).inflate(R.layout.item_notif, parent, false);
        return new OriginalViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final Notif obj = itemsFiltered.get(position);
        OriginalViewHolder view = (OriginalViewHolder) holder;
        view.title.setText(obj.title);
        view.message.setText(obj.message);
        view.date.setText(obj.date);
        // The colour is set on every bind, selected or not, because a recycled view would
        // otherwise keep the previous row's highlight.
        view.itemView.setBackgroundColor(selectedItems.get(position)
                ? ContextCompat.getColor(ctx, android.R.color.holo_blue_light) : Color.TRANSPARENT);

        view.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // position is fixed when the row is bound and indexes the filtered list.
                    mOnItemClickListener.onItemClick(v, obj, position);
                }
            }
        });

        view.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mOnItemLongClickListener != null) {
                    mOnItemLongClickListener.onItemClick(v, obj, position);
                }
                // Returning true consumes the long press, so the normal click listener does not
                // also fire.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return itemsFiltered.size();
    }

    public void toggleSelection(int pos) {
        // Example: toggling 2 twice adds key 2 and then deletes it, so a deselected row leaves no
        // entry and getSelectedItemCount stays exact.
        if (selectedItems.get(pos, false)) {
            selectedItems.delete(pos);
        } else {
            selectedItems.put(pos, true);
        }
        // Only the changed row is rebound, which redraws its background.
        notifyItemChanged(pos);
    }

    public int getSelectedItemCount() {
        return selectedItems.size();
    }

    public void clearSelections() {
        selectedItems.clear();
        // Every row is rebound, since any of them may have been highlighted.
        notifyDataSetChanged();
    }

    /**
     * Removes the selected rows from the shown list and from the full list, then clears the
     * selection. The caller refreshes the view.
     */
    public void removeSelectedItem() {
        // Rows are gathered as objects before any removal, because deleting by index would shift
        // later positions. With rows 1 and 3 selected out of five, both are collected first, and
        // rows 0, 2 and 4 remain.
        List<Notif> selected = new ArrayList<>();
        for (int i = 0; i < selectedItems.size(); i++) {
            selected.add(itemsFiltered.get(selectedItems.keyAt(i)));
        }
        itemsFiltered.removeAll(selected);
        // Before any filter the two fields are the same list, so this call finds nothing left to
        // remove. After filtering it also removes the rows from the full list, so they stay gone
        // when the query changes. Notif does not override equals, so matching is by identity.
        items.removeAll(selected);
        selectedItems.clear();
    }

    /**
     * Keeps the rows whose title or message contains the query, ignoring case.
     */
    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String query = charSequence.toString().toLowerCase();
                List<Notif> result = new ArrayList<>();
                for (Notif n : items) {
                    // The date is not searched, and an empty query keeps every row.
                    if (n.title.toLowerCase().contains(query) || n.message.toLowerCase().contains(query)) {
                        result.add(n);
                    }
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = result;
                return filterResults;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Selection keys are left as they are, so they now index positions in the new
                // list.
                itemsFiltered = (List<Notif>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }
}
