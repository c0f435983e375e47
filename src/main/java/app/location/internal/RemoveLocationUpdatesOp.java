/*
 * Removes a LocationListener registration. It rebuilds the listener key from the listener and the
 * LocationListener simple name, the tag both listener request ops use, so the key matches the one
 * stored at registration. The status completes this operation through StatusCallbackAdapter.
 */
package app.location.internal;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

import com.google.android.gms.common.api.internal.ListenerHolders;

import com.google.android.gms.location.LocationListener;

public final class RemoveLocationUpdatesOp extends LocationRequestOp {
    public final LocationListener listener;

    public RemoveLocationUpdatesOp(OpContext opContext, GoogleApiClient client, LocationListener listener) {
        super(client, 0);
        this.listener = listener;
    }

    @Override
    public final void execute(Api.AnyClient unitAction) throws RemoteException {
        ((LocationServiceApi) unitAction).removeLocationUpdates(
                ListenerHolders.createListenerKey(
                        this.listener, LocationListener.class.getSimpleName()),
                new StatusCallbackAdapter(this));
    }
}
