/*
 * Pairs a LocationRequest with the caller's tag and writes them through SafeParcelWriter as fields
 * 1 and 2.
 */
package app.location.internal;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.location.LocationRequest;

/** A location request as the service takes it, with the caller's tag. */
public final class LocationRequestInternal extends AbstractSafeParcelable {
    public final LocationRequest request;
    public final String tag;

    private LocationRequestInternal(LocationRequest request, String tag) {
        this.request = request;
        this.tag = tag;
    }

    /**
     * The only way to make an instance; it takes the tag first, the reverse of the constructor.
     */
    public static LocationRequestInternal fromLocationRequest(String tag, LocationRequest request) {
        return new LocationRequestInternal(request, tag);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeParcelable(dest, 1, request, flags, false);
        // The false flag leaves a null tag out of the parcel instead of writing an empty field.
        SafeParcelWriter.writeString(dest, 2, tag, false);
        SafeParcelWriter.finishObjectHeader(dest, start);
    }
}
