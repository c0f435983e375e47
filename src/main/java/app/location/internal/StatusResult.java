/*
 * Moves a call's Status across binder in SafeParcelable layout: writeToParcel puts the status as
 * field 1 inside an object header, and the creator walks the header's fields, keeping field 1 and
 * skipping the rest.
 */
package app.location.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/** The status the service answers a fused location call with. */
public final class StatusResult extends AbstractSafeParcelable {
    public static final Parcelable.Creator<StatusResult> CREATOR = new Parcelable.Creator<StatusResult>() {
        @Override
        public StatusResult createFromParcel(Parcel parcel) {
            Status status = null;
            int end = SafeParcelReader.validateObjectHeader(parcel);
            while (parcel.dataPosition() < end) {
                int header = SafeParcelReader.readHeader(parcel);
                if (SafeParcelReader.getFieldId(header) == 1) {
                    // If field 1 never appears, status stays null; a repeated one overwrites the
                    // earlier value.
                    status = SafeParcelReader.createParcelable(parcel, header, Status.CREATOR);
                } else {
                    // Skips by the field's own size, so fields this reader doesn't know don't
                    // break parsing.
                    SafeParcelReader.skipUnknownField(parcel, header);
                }
            }
            // Throws if reading did not finish exactly at the object's end.
            SafeParcelReader.ensureAtEnd(parcel, end);
            return new StatusResult(status);
        }

        @Override
        public StatusResult[] newArray(int size) {
            return new StatusResult[size];
        }
    };

    public final Status status;

    public StatusResult(Status status) {
        this.status = status;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(dest);
        // false omits the field when status is null, which the reader turns back into a null
        // status.
        SafeParcelWriter.writeParcelable(dest, 1, status, flags, false);
        SafeParcelWriter.finishObjectHeader(dest, start);
    }
}
