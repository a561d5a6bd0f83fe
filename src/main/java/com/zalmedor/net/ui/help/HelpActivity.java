/*
 * Static help screen: it runs the usual BaseActivity setup, injects itself, shows the help layout
 * and adds a toolbar whose up button goes back.
 */
package com.zalmedor.net.ui.help;

import android.os.Bundle;

import com.zalmedor.net.R;
import com.zalmedor.net.ui.base.BaseActivity;

public class HelpActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityComponent().inject(this);
        setContentView(R.layout.activity_help);
        initToolbar(R.string.menu_help);
    }
}
