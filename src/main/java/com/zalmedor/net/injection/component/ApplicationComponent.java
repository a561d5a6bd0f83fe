/*
 * Dagger component that lives for the whole process. Built from ApplicationModule, it injects the
 * messaging service and hands out the application, its context and the single DataManager to
 * dependent components.
 */
package com.zalmedor.net.injection.component;

import android.app.Application;
import android.content.Context;

import com.zalmedor.net.data.DataManager;
import com.zalmedor.net.data.firebase.MyFirebaseMessagingService;
import com.zalmedor.net.injection.ApplicationContext;
import com.zalmedor.net.injection.module.ApplicationModule;

import javax.inject.Singleton;

import dagger.Component;

/**
 * Application-wide graph. The provision methods expose what the ConfigPersistentComponent needs.
 */
@Singleton
@Component(modules = ApplicationModule.class)
public interface ApplicationComponent {

    void inject(MyFirebaseMessagingService service);

    /**
     * This qualifier must match the one on the module's provider, or Dagger reports a missing
     * binding for Context.
     */
    @ApplicationContext
    Context context();

    Application application();

    DataManager dataManager();
}
