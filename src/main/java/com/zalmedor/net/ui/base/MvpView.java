package com.zalmedor.net.ui.base;

/**
 * Marker for the views that a presenter drives.
 */
public interface MvpView {
}
