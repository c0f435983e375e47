/*
 * Rebuilds a ComplianceOptions from a safe parcel. It reads the object header to find where the
 * object ends, then reads field headers up to that point, storing each value under its field id.
 */
package app.compliance;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/** Reads back the fields that ComplianceOptions.writeToParcel writes, by their ids. */
public final class ComplianceOptionsCreator implements Parcelable.Creator<ComplianceOptions> {


    @Override
    public ComplianceOptions createFromParcel(Parcel in) {
        int end = SafeParcelReader.validateObjectHeader(in);
        // Fields absent from the parcel keep these defaults: 0 for the three ints and true for
        // userData.
        int callerProductId = 0;
        int dataOwnerProductId = 0;
        int processingReason = 0;
        boolean userData = true;
        while (in.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(in);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1: callerProductId = SafeParcelReader.readInt(in, header); break;
                case 2: dataOwnerProductId = SafeParcelReader.readInt(in, header); break;
                case 3: processingReason = SafeParcelReader.readInt(in, header); break;
                case 4: userData = SafeParcelReader.readBoolean(in, header); break;
                // Unknown ids are skipped by their length, so a parcel with extra fields still
                // reads.
                default: SafeParcelReader.skipUnknownField(in, header);
            }
        }
        // Throws a SafeParcelReader.ParseException if reading stopped anywhere but exactly at end.
        SafeParcelReader.ensureAtEnd(in, end);
        return new ComplianceOptions(callerProductId, dataOwnerProductId, processingReason, userData);
    }

    @Override
    public ComplianceOptions[] newArray(int size) {
        return new ComplianceOptions[size];
    }
}
