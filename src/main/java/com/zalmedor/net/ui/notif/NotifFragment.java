/*
 * Shows a list of notifications loaded once from Constant.getNotifData in a RecyclerView, lets the
 * user filter it from a search field in the options menu, and lets the user delete several entries
 * through a contextual action mode. A long click opens the action mode and toggles the pressed
 * row. While the mode is open, plain clicks toggle rows too, and each toggle rewrites the mode
 * title with the adapter's selected count. The delete action asks for confirmation, then removes
 * the adapter's selected items and closes the mode through the same callback that clears
 * selections and shows the activity's app bar again.
 */
package com.zalmedor.net.ui.notif;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.zalmedor.net.R;
import com.zalmedor.net.data.Constant;
import com.zalmedor.net.data.local.PreferencesHelper;
import com.zalmedor.net.data.model.Notif;
import com.zalmedor.net.ui.main.MainActivity;
import com.zalmedor.net.util.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class NotifFragment extends Fragment {

    View rootView;
    public RecyclerView recyclerView;
    public NotifListAdapter mAdapter;
    View snackbarAnchor;
    public static String TITLE = "";
    /**
     * Starts empty and is replaced in onCreateView by the list from Constant.getNotifData, which
     * is then handed to the adapter.
     */
    private List<Notif> items = new ArrayList<>();
    private ProgressBar progressBar;
    private LinearLayoutManager mLayoutManager;
    private android.support.v7.widget.SearchView search;
    private PreferencesHelper mPreferencesHelper;

    /**
     * Non-null only while the contextual mode is open; the item click listener checks it to decide
     * whether a plain click selects a row.
     */
    private ActionMode actionMode;
    private ActionMode.Callback modeCallBack = new ActionMode.Callback() {

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            // Hiding the app bar relies on getActivity() being a MainActivity; any other host
            // activity makes this cast throw.
            mode.getMenuInflater().inflate(R.menu.menu_multiple_select, menu);
            ((MainActivity) getActivity()).setVisibilityAppBar(false);
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // Returning false tells the framework the menu was not changed, so nothing is updated
            // before each show.
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            switch (item.getItemId()) {
                case R.id.action_delete:
                    // Delete with nothing selected does nothing; otherwise the current count goes
                    // to the dialog, so three selected rows give a message and Snackbar about 3
                    // items.
                    if (mAdapter.getSelectedItemCount() > 0) {
                        dialogDeleteMessageConfirm(mAdapter.getSelectedItemCount());
                    }
                    // The mode stays open while the dialog is shown; it is ended from the dialog's
                    // Delete button.
                    return false;
            }
            return false;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            actionMode.finish();
            // Clearing the field lets the next long click start a fresh mode, and clearing
            // selections keeps old picks out of it; the app bar hidden in onCreateActionMode is
            // shown again.
            actionMode = null;
            mAdapter.clearSelections();
            ((MainActivity) getActivity()).setVisibilityAppBar(true);
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_notif, container, false);
        snackbarAnchor = rootView;

        mPreferencesHelper = new PreferencesHelper(getActivity()
                .getApplicationContext());

        // Needed so onCreateOptionsMenu is called and the search item appears.
        setHasOptionsMenu(true);

        recyclerView = rootView.findViewById(R.id.recyclerView);
        progressBar = rootView.findViewById(R.id.progressBar);

        mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        // Item changes do not alter the RecyclerView's own size, so it can skip remeasuring itself
        // when the adapter changes.
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));

        items = Constant.getNotifData(getActivity());

        //set data and list adapter
        mAdapter = new NotifListAdapter(getActivity(), items);
        recyclerView.setAdapter(mAdapter);

        // on item list clicked
        mAdapter.setOnItemClickListener(new NotifListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Notif obj, int position) {
                // Outside the action mode a plain click does nothing.
                if (actionMode != null) {
                    myToggleSelection(position);
                    return;
                }
            }
        });

        // on item list long clicked
        mAdapter.setOnItemLongClickListener(new NotifListAdapter.OnItemLongClickListener() {
            @Override
            public void onItemClick(View view, Notif obj, int pos) {
                // The action mode has to exist before myToggleSelection, because that method
                // writes its title. An open mode is kept, so its selection stays.
                if (actionMode == null) actionMode = getActivity().startActionMode(modeCallBack);
                myToggleSelection(pos);
            }

        });

        bindView();
        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_fragment_notif, menu);

        MenuItem search_item = menu.findItem(R.id.action_search);
        // The search item's action view must be the support SearchView, or this cast fails.
        search = (SearchView) search_item.getActionView();
        search.setIconified(false);
        search.setQueryHint(getString(R.string.search_notif));
        search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                try {
                    // Every text change, including an empty query, re-filters the adapter; any
                    // exception from the filter is swallowed.
                    mAdapter.getFilter().filter(newText);
                } catch (Exception e) {

                }
                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit to the SearchView's default handling; filtering
                // has already happened on each text change.
                return false;
            }
        });
        // Collapses the field right after setIconified(false), so the search starts closed in the
        // bar.
        search.onActionViewCollapsed();

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // No item is handled here; every selection goes to the superclass.
        switch (item.getItemId()) {
            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * count is captured when the dialog is built and used in both the message and the Snackbar
     * text.
     */
    private void dialogDeleteMessageConfirm(final int count) {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getActivity());
        builder.setTitle("Delete Confirmation");
        builder.setMessage("All chat from " + count + " selected item will be deleted?");
        builder.setPositiveButton("Delete", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Removes the selected rows, refreshes the whole list, then ends the action mode
                // by calling the callback directly, which clears selections and restores the app
                // bar.
                mAdapter.removeSelectedItem();
                mAdapter.notifyDataSetChanged();
                Snackbar.make(snackbarAnchor, "Delete " + count + " items success", Snackbar.LENGTH_SHORT).show();
                modeCallBack.onDestroyActionMode(actionMode);
            }
        });
        // Cancel only closes the dialog; the selection and the action mode remain.
        builder.setNegativeButton("Cancel", null);
        builder.show();
    }

    public void bindView() {
        // bind to recycle view
        try {
            // Exceptions from the refresh are ignored.
            mAdapter.notifyDataSetChanged();
        } catch (Exception e) {
        }
    }

    public void onRefreshLoading() {
        // Shows the progress bar in place of the list.
        progressBar.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    /**
     * Needs actionMode to be set, since the title is written on it; toggling a second row, for
     * example, gives the title "2 selected".
     */
    private void myToggleSelection(int position) {
        mAdapter.toggleSelection(position);
        String title = mAdapter.getSelectedItemCount() + " selected";
        actionMode.setTitle(title);
    }
}
