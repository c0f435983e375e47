/*
 * A Parcelable change to location updates, written by SafeParcelWriter as fields 1 to 6:
 * operation, request, listener binder, PendingIntent, callback binder and fused callback binder.
 * The factories fill the fields for one add and two removals and leave the others null. Every
 * write passes false, so a null field is left out of the parcel.
 */
package app.location.internal;

import android.app.PendingIntent;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * One change of location updates for the service: operation 1 adds, 2 removes; the updates go to
 * a listener, a PendingIntent or a LocationCallback; the fused callback gets the status.
 */
public final class LocationRequestUpdate extends AbstractSafeParcelable {
    public final int operation;
    public final LocationRequestInternal request;
    public final IInterface listener;
    public final PendingIntent intent;
    public final IInterface callback;
    public final IBinder fusedCallback;

    public LocationRequestUpdate(int operation, LocationRequestInternal request, IInterface listener, PendingIntent intent, IInterface callback, IBinder fusedCallback) {
        this.operation = operation;
        this.request = request;
        this.listener = listener;
        this.intent = intent;
        this.callback = callback;
        this.fusedCallback = fusedCallback;
    }

    /**
     * Add by PendingIntent: writes field 1 with value 1, field 2 and field 4, plus field 6 when a
     * callback is given.
     */
    public static LocationRequestUpdate createIntentRequest(LocationRequestInternal request, PendingIntent intent, ServiceCallback callback) {
        return new LocationRequestUpdate(1, request, null, intent, null, callback == null ? null : callback.asBinder());
    }

    /**
     * Removal by listener, with no request. For example, listener L and callback C give field 1 as
     * 2, field 3 as L's binder and field 6 as C's binder, and nothing else.
     */
    public static LocationRequestUpdate createListenerRemoval(LocationListenerAdapter listener, ServiceCallback callback) {
        return new LocationRequestUpdate(2, null, listener, null, null, callback == null ? null : callback.asBinder());
    }

    /**
     * Removal of LocationCallback updates: the adapter goes in the callback slot, field 5, and the
     * ServiceCallback's binder goes in field 6.
     */
    public static LocationRequestUpdate createResultRemoval(LocationResultListenerAdapter callback, ServiceCallback fusedCallback) {
        return new LocationRequestUpdate(2, null, null, null, callback, fusedCallback == null ? null : fusedCallback.asBinder());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeInt(dest, 1, operation);
        SafeParcelWriter.writeParcelable(dest, 2, request, flags, false);
        SafeParcelWriter.writeIBinder(dest, 3, listener == null ? null : listener.asBinder(), false);
        SafeParcelWriter.writeParcelable(dest, 4, intent, flags, false);
        SafeParcelWriter.writeIBinder(dest, 5, callback == null ? null : callback.asBinder(), false);
        // fusedCallback is already held as an IBinder, so it needs no asBinder call, unlike fields
        // 3 and 5.
        SafeParcelWriter.writeIBinder(dest, 6, fusedCallback, false);
        SafeParcelWriter.finishObjectHeader(dest, start);
    }
}
