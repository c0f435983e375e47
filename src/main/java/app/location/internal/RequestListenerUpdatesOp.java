/*
 * Subscribes a LocationCallback. The public request is converted to the internal form, and the
 * callback is wrapped in a ListenerHolder bound to the given looper. The holder's key is tagged
 * with the LocationCallback simple name so RemoveListenerOp can rebuild the same key later. The
 * service's status reaches this operation through StatusCallbackAdapter.
 */
package app.location.internal;

import android.os.Looper;
import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

import com.google.android.gms.common.api.internal.ListenerHolders;
import com.google.android.gms.location.LocationRequest;

import com.google.android.gms.location.LocationCallback;

public final class RequestListenerUpdatesOp extends LocationRequestOp {
    public final LocationRequest request;
    public final LocationCallback callback;
    /**
     * May be null; execute then falls back to Loopers.getDefaultLooper() for delivering callbacks.
     */
    public final Looper looper;

    public RequestListenerUpdatesOp(OpContext opContext, GoogleApiClient client, LocationRequest request, LocationCallback callback, Looper looper) {
        super(client, 0);
        this.request = request;
        this.callback = callback;
        this.looper = looper;
    }

    @Override
    public final void execute(Api.AnyClient unitAction) throws RemoteException {
        ((LocationServiceApi) unitAction).requestLocationUpdatesInternal(
                LocationRequestInternal.fromLocationRequest(null, this.request),
                ListenerHolders.createListenerHolder(
                        this.callback, this.looper == null ? Loopers.getDefaultLooper() : this.looper, LocationCallback.class.getSimpleName()),
                new StatusCallbackAdapter(this));
    }
}
