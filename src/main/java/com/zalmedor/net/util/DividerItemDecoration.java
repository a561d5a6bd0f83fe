/*
 * Adds nothing: the constructor forwards context and orientation unchanged to the support-library
 * divider.
 */
package com.zalmedor.net.util;

import android.content.Context;

/**
 * The recyclerview-v7 divider; orientation is 0 (horizontal) or 1 (vertical).
 */
public class DividerItemDecoration extends android.support.v7.widget.DividerItemDecoration {

    public DividerItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
