/*
 * Dagger module that hands the single Activity given to its constructor to the graph, both as an
 * Activity and as a Context qualified with ActivityContext.
 */
package com.zalmedor.net.injection.module;

import android.app.Activity;
import android.content.Context;

import com.zalmedor.net.injection.ActivityContext;

import dagger.Module;
import dagger.Provides;

@Module
public class ActivityModule {

    private Activity mActivity;

    public ActivityModule(Activity activity) {
        mActivity = activity;
    }

    @Provides
    Activity provideActivity() {
        return mActivity;
    }

    @Provides
    @ActivityContext
    Context provideActivityContext() {
        return mActivity;
    }

}
