/*
 * Sends the profile-holding value class through an Android Parcel. writeToParcel stores the single
 * Profile, and CREATOR rebuilds an instance by reading that Profile back. The profile itself is
 * held by the $AutoValue_Ribot superclass.
 */
package com.zalmedor.net.data.model;

import android.os.Parcel;
import android.os.Parcelable;

final class AutoValue_Ribot extends $AutoValue_Ribot {

    public static final Parcelable.Creator<AutoValue_Ribot> CREATOR = new Parcelable.Creator<AutoValue_Ribot>() {
        @Override
        public AutoValue_Ribot createFromParcel(Parcel in) {
            // Reads back the one Profile that writeToParcel wrote, using Profile's class loader so
            // the parcel can create it. Reads must match the writes in count and order.
            return new AutoValue_Ribot(
                    in.<Profile>readParcelable(Profile.class.getClassLoader())
            );
        }

        @Override
        public AutoValue_Ribot[] newArray(int size) {
            return new AutoValue_Ribot[size];
        }
    };

    AutoValue_Ribot(
            final Profile profile) {
        super(profile);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(profile(), flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
