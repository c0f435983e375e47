/*
 * Registers location updates delivered to a PendingIntent instead of a listener. No holder or key
 * is built, and the same intent later identifies the subscription for
 * RemovePendingIntentUpdatesOp. The status completes this operation through StatusCallbackAdapter.
 */
package app.location.internal;

import android.app.PendingIntent;
import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

import com.google.android.gms.location.LocationRequest;

public final class RequestPendingIntentUpdatesOp extends LocationRequestOp {
    public final LocationRequest request;
    public final PendingIntent pendingIntent;

    public RequestPendingIntentUpdatesOp(OpContext opContext, GoogleApiClient client, LocationRequest request, PendingIntent pendingIntent) {
        super(client, 0);
        this.request = request;
        this.pendingIntent = pendingIntent;
    }

    @Override
    public final void execute(Api.AnyClient unitAction) throws RemoteException {
        ((LocationServiceApi) unitAction).requestPendingIntentUpdates(
                this.request, this.pendingIntent, new StatusCallbackAdapter(this));
    }
}
