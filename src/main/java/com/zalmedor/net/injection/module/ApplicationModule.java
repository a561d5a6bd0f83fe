/*
 * Dagger module built around one Application instance, exposing it as itself and as an
 * ApplicationContext-qualified Context, and supplying the remote RibotsService.
 */
package com.zalmedor.net.injection.module;

import android.app.Application;
import android.content.Context;

import com.zalmedor.net.data.remote.RibotsService;
import com.zalmedor.net.injection.ApplicationContext;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class ApplicationModule {
    protected final Application application;

    public ApplicationModule(Application application) {
        this.application = application;
    }

    @Provides
    Application provideApplication() {
        return application;
    }

    @Provides
    @ApplicationContext
    Context provideApplicationContext() {
        return application;
    }

    /**
     * Singleton scope means the component creates the service once through its Creator and reuses
     * that instance for every injection.
     */
    @Provides
    @Singleton
    RibotsService provideRibotsService() {
        return RibotsService.Creator.newRibotsService();
    }
}
