package app.location.internal;

import android.os.Looper;
import android.os.RemoteException;

import app.compliance.ClientHolder;
import app.compliance.ParentUnitAction.ParentUnitState;

import com.google.android.gms.common.api.internal.ListenerHolders;
import com.google.android.gms.location.LocationRequest;

import app.location.LocationCallback;

/**
 * Registers a LocationCallback. The public LocationRequest is converted to LocationRequestInternal
 * before it is sent.
 */
public final class RequestListenerUpdatesOp extends LocationRequestOp {
    public final LocationRequest request;
    public final LocationCallback callback;
    /**
     * Null means the default looper.
     */
    public final Looper looper;

    public RequestListenerUpdatesOp(OpContext opContext, ClientHolder client, LocationRequest request, LocationCallback callback, Looper looper) {
        super(client, 0);
        this.request = request;
        this.callback = callback;
        this.looper = looper;
    }

    /**
     * The tag, LocationCallback's simple name, must match the key RemoveListenerOp builds, or
     * removal will not find this registration.
     */
    @Override
    public final void execute(ParentUnitState unitAction) throws RemoteException {
        ((LocationServiceApi) unitAction).requestLocationUpdatesInternal(
                LocationRequestInternal.fromLocationRequest(null, this.request),
                ListenerHolders.createListenerHolder(
                        this.callback, this.looper == null ? Loopers.getDefaultLooper() : this.looper, LocationCallback.class.getSimpleName()),
                new StatusCallbackAdapter(this));
    }
}
