/*
 * Scroll listener that asks the subclass for more items once a RecyclerView with a
 * LinearLayoutManager is scrolled to its last item.
 */
package com.zalmedor.net.util;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public abstract class PaginationScrollListener extends RecyclerView.OnScrollListener {
    LinearLayoutManager layoutManager;

    /** Supports only LinearLayoutManager. */
    public PaginationScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        int visibleItemCount = layoutManager.getChildCount();
        int totalItemCount = layoutManager.getItemCount();
        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();

        // Runs on every scroll event, so isLoading must return true as soon as loading starts, or
        // loadMoreItems fires again and again.
        if (!isLoading() && !isLastPage()) {
            // Example: 5 visible items from position 15 of 20 gives 20 >= 20, so more items load;
            // firstVisible is -1 (NO_POSITION) when nothing is laid out.
            if ((visibleItemCount + firstVisibleItemPosition) >= totalItemCount
                    && firstVisibleItemPosition >= 0 &&totalItemCount >= getTotalPageCount()) {
                loadMoreItems();
            }
        }
    }

    protected abstract void loadMoreItems();

    public abstract boolean isLastPage();

    public abstract boolean isLoading();

    public abstract int getTotalPageCount();
}
