package com.zalmedor.net.injection.component;

import com.zalmedor.net.injection.ConfigPersistent;
import com.zalmedor.net.injection.module.ActivityModule;

import dagger.Component;

/**
 * A dagger component scoped with {@link ConfigPersistent}, for dependencies that need to survive
 * configuration changes. It creates the {@link ActivityComponent} for an activity.
 */
@ConfigPersistent
@Component(dependencies = ApplicationComponent.class)
public interface ConfigPersistentComponent {
    ActivityComponent activityComponent(ActivityModule activityModule);
}
