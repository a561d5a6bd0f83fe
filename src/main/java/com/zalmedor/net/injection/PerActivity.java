package com.zalmedor.net.injection;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

/**
 * An activity scoped object. An object with this annotation is provided
 * per activity only once and lives during the lifetime of this activity.
 */
@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface PerActivity {
}
