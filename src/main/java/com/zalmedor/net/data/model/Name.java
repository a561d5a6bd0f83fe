/*
 * Declares an AutoValue value type holding a first and a last name that is also Parcelable. create
 * builds the concrete AutoValue_Name, and typeAdapter gives Gson the matching adapter.
 */
package com.zalmedor.net.data.model;

import android.os.Parcelable;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

@AutoValue
public abstract class Name implements Parcelable {
    public abstract String first();
    public abstract String last();

    public static Name create(String first, String last) {
        return new AutoValue_Name(first, last);
    }

    public static TypeAdapter<Name> typeAdapter(Gson gson) {
        return new $AutoValue_Name.GsonTypeAdapter(gson);
    }
}
