/*
 * Value type for a person's profile; AutoValue generates AutoValue_Profile with the builder,
 * value-based equality, Parcelable code and the Gson adapter used here.
 */
package com.zalmedor.net.data.model;

import android.os.Parcelable;
import android.support.annotation.Nullable;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import java.util.Date;

@AutoValue
public abstract class Profile implements Parcelable {

    public static Builder builder() {
        return new AutoValue_Profile.Builder();
    }

    public static TypeAdapter<Profile> typeAdapter(Gson gson) {
        return new AutoValue_Profile.GsonTypeAdapter(gson);
    }

    public abstract Name name();

    public abstract Date dateOfBirth();

    public abstract String email();

    @Nullable
    public abstract String avatar();

    public abstract String hexColor();

    @Nullable
    public abstract String bio();

    @AutoValue.Builder
    public abstract static class Builder {

        public abstract Builder setName(Name value);

        public abstract Builder setDateOfBirth(Date value);

        public abstract Builder setEmail(String value);

        public abstract Builder setAvatar(String value);

        public abstract Builder setHexColor(String value);

        public abstract Builder setBio(String value);

        public abstract Profile build();

    }

}
