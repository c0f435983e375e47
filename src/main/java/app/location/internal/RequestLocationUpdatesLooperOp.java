/*
 * Subscribes a LocationListener whose updates are delivered on a chosen looper, or on
 * Loopers.getDefaultLooper() when the looper is null. The holder's key is tagged with the
 * LocationListener simple name so RemoveLocationUpdatesOp can rebuild it. The public
 * LocationRequest is passed unconverted, and the status completes this operation through
 * StatusCallbackAdapter.
 */
package app.location.internal;

import android.os.Looper;
import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

import com.google.android.gms.common.api.internal.ListenerHolders;
import com.google.android.gms.location.LocationRequest;

import com.google.android.gms.location.LocationListener;

public final class RequestLocationUpdatesLooperOp extends LocationRequestOp {
    public final LocationRequest request;
    public final LocationListener listener;
    public final Looper looper;

    public RequestLocationUpdatesLooperOp(OpContext opContext, GoogleApiClient client, LocationRequest request, LocationListener listener, Looper looper) {
        super(client, 0);
        this.request = request;
        this.listener = listener;
        this.looper = looper;
    }

    @Override
    public final void execute(Api.AnyClient unitAction) throws RemoteException {
        ((LocationServiceApi) unitAction).requestLocationUpdates(
                this.request,
                ListenerHolders.createListenerHolder(
                        this.listener, this.looper == null ? Loopers.getDefaultLooper() : this.looper, LocationListener.class.getSimpleName()),
                new StatusCallbackAdapter(this));
    }
}
