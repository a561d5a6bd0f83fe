/*
 * Same dialog as the province picker, with only the list source overridden to the application's
 * city list.
 */
package com.zalmedor.net.ui.fragment;

import com.zalmedor.net.ZalmedorApplication;

import java.util.List;

/**
 * The province dialog showing the cities instead.
 */
public class FragmentDialogCity extends FragmentDialogProvince {

    @Override
    protected List<String> getItems() {
        return ZalmedorApplication.getInstance().getCities();
    }
}
