/*
 * Null-aware helpers for the hand-written binder calls; reads and writes must pair up, since
 * readParcelable expects the int flag that writeParcelable puts before each body.
 */
package app.location.internal;

import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

/** Binder parcel values: a parcelable behind a presence flag, a boolean as an int, an interface as its binder. */
final class ParcelHelper {
    private ParcelHelper() {
    }

    static <T extends Parcelable> T readParcelable(Parcel parcel, Parcelable.Creator<T> creator) {
        // A 0 flag means null was written and no body follows.
        return parcel.readInt() == 0 ? null : creator.createFromParcel(parcel);
    }

    static void writeParcelable(Parcel parcel, Parcelable value) {
        if (value == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            // Flags 0 writes the value as an argument, not as a return value.
            value.writeToParcel(parcel, 0);
        }
    }

    static void writeBoolean(Parcel parcel, boolean value) {
        parcel.writeInt(value ? 1 : 0);
    }

    static void writeStrongInterface(Parcel parcel, IInterface value) {
        parcel.writeStrongBinder(value == null ? null : value.asBinder());
    }
}
