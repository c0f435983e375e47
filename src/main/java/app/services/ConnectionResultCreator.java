/*
 * Parcelable creator that rebuilds a ConnectionResult from safe-parcel data. It reads the object
 * header to find where this object's data ends, then reads field headers in a loop, dispatches on
 * each field id and skips ids it does not know. After the loop it checks that reading stopped
 * exactly at that end before building the result.
 */
package app.services;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ConnectionResultCreator implements Parcelable.Creator {

    public ConnectionResultCreator() {
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int status = 0;
        PendingIntent pendingIntent = null;
        int connectionResult = 0;
        String message = null;

        // The returned end position bounds the loop, so data that follows this object in the
        // parcel is not consumed.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    status = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    connectionResult = SafeParcelReader.readInt(parcel, header);
                    break;
                case 3:
                    pendingIntent = SafeParcelReader.createParcelable(parcel, header, PendingIntent.CREATOR);
                    break;
                case 4:
                    message = SafeParcelReader.createString(parcel, header);
                    break;
                default:
                    // Skipping by the size in the header keeps the reader aligned when the writer
                    // added fields that this reader does not handle.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }

        SafeParcelReader.ensureAtEnd(parcel, end);
        // Fields missing from the parcel keep their defaults: error code 0, no PendingIntent and
        // no message.
        return new ConnectionResult(connectionResult, pendingIntent, message);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ConnectionResult[size];
    }

}
