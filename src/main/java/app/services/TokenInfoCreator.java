/*
 * Parcelable creator that rebuilds a Feature from safe-parcel data, taking a string from field 1,
 * an int from field 2 and a long from field 3 and skipping all other fields. The loop is bounded
 * by the end position from the object header, and the final position is checked against that end
 * afterwards.
 */
package app.services;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class TokenInfoCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(
            Parcel parcel
    ) {
        String str = null;
        // Defaults for absent fields: no string, int 0 and long -1.
        long value = -1;
        int i = 0;

        int end = SafeParcelReader.validateObjectHeader(parcel);
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // Casting the raw header to char keeps its low 16 bits, which the switch uses as the
            // field id, while the full header is still passed to the readers.
            switch ((char) readInt) {
                case 1:
                    str = SafeParcelReader.createString(parcel, readInt);
                    break;
                case 2:
                    i = SafeParcelReader.readInt(parcel, readInt);
                    break;
                case 3:
                    value = SafeParcelReader.readLong(parcel, readInt);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, readInt);
                    break;
            }
        }

        SafeParcelReader.ensureAtEnd(parcel, end);
        return new Feature(str, i, value);
    }

    @Override
    public final Object[] newArray(int size) {
        return new Feature[size];
    }
}
