// Stand-in for the Maps binder layer (lib.google.play.services): how arguments sit in a Parcel.
// A parcelable is written as int 1 followed by its fields, or as int 0 for null.
package lib.google.play.services.internal.common;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelUtils {
    /** Written as 1 before a boolean-like value or a present parcelable. */
    public static final int flag = 1;

    private ParcelUtils() {
    }

    public static void writeParcelable(Parcel parcel, Parcelable value) {
        if (value == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(flag);
            value.writeToParcel(parcel, 0);
        }
    }

    public static <T extends Parcelable> T readParcelable(Parcel parcel, Parcelable.Creator<T> creator) {
        return parcel.readInt() == 0 ? null : creator.createFromParcel(parcel);
    }
}
