package com.zalmedor.net.injection;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

/**
 * Qualifier dibutuhkan untuk memberi tahu "Dagger" Konteks mana yang akan disediakan untuk
 * object tertentu saat kita meminta objek menggunakan anotasi @ Inject dan @ActivityContext.
 */
@Qualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface ActivityContext {
}
