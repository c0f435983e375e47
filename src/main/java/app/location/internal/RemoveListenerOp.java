/*
 * Removes a LocationCallback registration. It rebuilds the listener key from the callback and the
 * LocationCallback simple name, the same tag RequestListenerUpdatesOp uses when creating its
 * holder, so the keys match. The service's status completes this operation through
 * StatusCallbackAdapter.
 */
package app.location.internal;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

import com.google.android.gms.common.api.internal.ListenerHolders;

import com.google.android.gms.location.LocationCallback;

public final class RemoveListenerOp extends LocationRequestOp {
    public final LocationCallback callback;

    public RemoveListenerOp(OpContext opContext, GoogleApiClient client, LocationCallback callback) {
        super(client, 0);
        this.callback = callback;
    }

    @Override
    public final void execute(Api.AnyClient unitAction) throws RemoteException {
        LocationServiceApi api = (LocationServiceApi) unitAction;
        api.removeListener(
                ListenerHolders.createListenerKey(this.callback, LocationCallback.class.getSimpleName()),
                new StatusCallbackAdapter(this));
    }
}
