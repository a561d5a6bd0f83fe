/*
 * Value type wrapping one Profile, with a natural order by first name for sorting.
 */
package com.zalmedor.net.data.model;

import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

@AutoValue
public abstract class Ribot implements Parcelable, Comparable<Ribot> {

    public static Ribot create(Profile profile) {
        return new AutoValue_Ribot(profile);
    }

    public static TypeAdapter<Ribot> typeAdapter(Gson gson) {
        return new AutoValue_Ribot.GsonTypeAdapter(gson);
    }

    public abstract Profile profile();

    @Override
    public int compareTo(@NonNull Ribot ribot) {
        // Compares first names ignoring case, so "anna" sorts before "Bob". Two ribots with the
        // same first name compare as 0 even when their profiles differ.
        return profile().name().first().compareToIgnoreCase(ribot.profile().name().first());
    }

}
