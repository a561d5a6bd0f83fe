/*
 * Routes the launch by the stored login flag, then finishes at once so it never stays on the back
 * stack under the screen it opened.
 */
package com.zalmedor.net.ui.splash;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.zalmedor.net.data.local.PreferencesHelper;
import com.zalmedor.net.ui.loginnew.LoginNewActivity;
import com.zalmedor.net.ui.main.MainActivity;

/**
 * Launcher without a layout: opens MainActivity for a logged-in user, else LoginNewActivity.
 */
public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PreferencesHelper preferencesHelper = new PreferencesHelper(getApplicationContext());
        // Logout and a session taken by another device both clear this flag, as the tests show, so
        // those users land on login.
        if (preferencesHelper.isLoggedIn()) {
            startActivity(new Intent(this, MainActivity.class));
        } else {
            startActivity(new Intent(this, LoginNewActivity.class));
        }
        finish();
    }
}
