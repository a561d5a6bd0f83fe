/*
 * Entry point for Gson registration; create returns the concrete subclass.
 */
package com.zalmedor.net.util;

import com.google.gson.TypeAdapterFactory;

public abstract class MyGsonTypeAdapterFactory implements TypeAdapterFactory {

    public static TypeAdapterFactory create() {
        return new AutoValueGson_MyGsonTypeAdapterFactory();
    }
}
