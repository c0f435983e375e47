/*
 * A Parcelable change to a device listener's updates, written by SafeParcelWriter as fields 1 to 4
 * (operation, request, listener, callback) inside one object header.
 */
package app.location.internal;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/** A change of a device listener's updates for the service: operation 1 adds, 2 removes. */
public final class CurrentLocationRequest extends AbstractSafeParcelable {
    public final int operation;
    public final LocationRequestInternal request;
    public final NoOpListenerAdapter listener;
    public final ServiceCallback callback;

    public CurrentLocationRequest(int operation, LocationRequestInternal request, NoOpListenerAdapter listener, ServiceCallback callback) {
        this.operation = operation;
        this.request = request;
        this.listener = listener;
        this.callback = callback;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeInt(dest, 1, operation);
        // The false flag leaves a null request out instead of writing an empty field; for example,
        // operation 2 with no request but a listener and a callback writes only fields 1, 3 and 4.
        SafeParcelWriter.writeParcelable(dest, 2, request, flags, false);
        // The listener and the callback go as binders so the service can call back into them, and
        // asBinder is only called on non-null ones.
        SafeParcelWriter.writeIBinder(dest, 3, listener == null ? null : listener.asBinder(), false);
        SafeParcelWriter.writeIBinder(dest, 4, callback == null ? null : callback.asBinder(), false);
        SafeParcelWriter.finishObjectHeader(dest, start);
    }
}
