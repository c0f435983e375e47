/*
 * Subscribes a LocationListener with delivery always on Loopers.getDefaultLooper(). The holder's
 * key is tagged with the LocationListener simple name so RemoveLocationUpdatesOp can rebuild it.
 * The service's status completes this operation through StatusCallbackAdapter.
 */
package app.location.internal;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

import com.google.android.gms.common.api.internal.ListenerHolders;
import com.google.android.gms.location.LocationRequest;

import com.google.android.gms.location.LocationListener;

public final class RequestLocationUpdatesOp extends LocationRequestOp {
    public final LocationRequest request;
    public final LocationListener listener;

    public RequestLocationUpdatesOp(OpContext opContext, GoogleApiClient client, LocationRequest request, LocationListener listener) {
        super(client, 0);
        this.request = request;
        this.listener = listener;
    }

    @Override
    public final void execute(Api.AnyClient unitAction) throws RemoteException {
        ((LocationServiceApi) unitAction).requestLocationUpdates(
                this.request,
                ListenerHolders.createListenerHolder(
                        this.listener, Loopers.getDefaultLooper(), LocationListener.class.getSimpleName()),
                new StatusCallbackAdapter(this));
    }
}
