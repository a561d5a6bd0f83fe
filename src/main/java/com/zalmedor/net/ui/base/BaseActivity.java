/*
 * Base for all screens. It gives each activity instance a numeric id, maps that id to a
 * ConfigPersistentComponent in a static map, and builds a fresh ActivityComponent from it on every
 * onCreate. onSaveInstanceState carries the id across recreation, and onDestroy drops the map
 * entry only when no configuration change is under way. Subclasses must call super.onCreate before
 * activityComponent().
 */
package com.zalmedor.net.ui.base;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.zalmedor.net.R;
import com.zalmedor.net.ZalmedorApplication;
import com.zalmedor.net.injection.component.ActivityComponent;
import com.zalmedor.net.injection.component.ConfigPersistentComponent;
import com.zalmedor.net.injection.component.DaggerConfigPersistentComponent;
import com.zalmedor.net.injection.module.ActivityModule;
import com.zalmedor.net.util.Tools;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Keeps each activity's ConfigPersistentComponent across configuration changes, keyed by an id
 * saved in the instance state, so @ConfigPersistent objects survive a rotation.
 */
public class BaseActivity extends AppCompatActivity {

    private static final String KEY_ACTIVITY_ID = "KEY_ACTIVITY_ID";
    /**
     * Ids only grow within a process, so two live activities never share a map key.
     */
    private static final AtomicLong NEXT_ID = new AtomicLong(0);
    private static final Map<Long, ConfigPersistentComponent> sComponentsMap = new HashMap<>();

    private ActivityComponent mActivityComponent;
    private long mActivityId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Example: the first screen gets id 0. After a rotation the saved bundle returns 0, the
        // map still holds entry 0, and that same component is reused instead of a new one being
        // built.
        mActivityId = savedInstanceState != null
                ? savedInstanceState.getLong(KEY_ACTIVITY_ID) : NEXT_ID.getAndIncrement();

        ConfigPersistentComponent configPersistentComponent = sComponentsMap.get(mActivityId);
        if (configPersistentComponent == null) {
            configPersistentComponent = DaggerConfigPersistentComponent.builder()
                    .applicationComponent(ZalmedorApplication.get(this).getComponent())
                    .build();
            sComponentsMap.put(mActivityId, configPersistentComponent);
        }
        // The ActivityComponent is rebuilt each time because ActivityModule holds this activity
        // instance, which changes on rotation.
        mActivityComponent = configPersistentComponent.activityComponent(new ActivityModule(this));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong(KEY_ACTIVITY_ID, mActivityId);
    }

    @Override
    protected void onDestroy() {
        // During a configuration change the entry stays for the new instance; otherwise it is
        // removed so the component can be collected.
        if (!isChangingConfigurations()) {
            sComponentsMap.remove(mActivityId);
        }
        super.onDestroy();
    }

    public ActivityComponent activityComponent() {
        return mActivityComponent;
    }

    /** Sets the layout's toolbar as the action bar, with the title and an up button that goes back. */
    protected void initToolbar(int titleId) {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar returns the toolbar set just above, so any layout that calls this
        // must contain a view with id toolbar.
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setTitle(getString(titleId));
        // Up goes back on this toolbar only; screens that handle home in onOptionsItemSelected
        // themselves are left to it.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        Tools.systemBarLollipop(this);
    }
}
