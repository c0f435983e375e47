/*
 * Cancels updates registered with a PendingIntent. The intent itself identifies the subscription,
 * so no listener key is needed, and the service's status completes this operation through
 * StatusCallbackAdapter.
 */
package app.location.internal;

import android.app.PendingIntent;
import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

public final class RemovePendingIntentUpdatesOp extends LocationRequestOp {
    public final PendingIntent pendingIntent;

    public RemovePendingIntentUpdatesOp(OpContext opContext, GoogleApiClient client, PendingIntent pendingIntent) {
        super(client, 0);
        this.pendingIntent = pendingIntent;
    }

    @Override
    public final void execute(Api.AnyClient unitAction) throws RemoteException {
        ((LocationServiceApi) unitAction).removePendingIntentUpdates(
                this.pendingIntent, new StatusCallbackAdapter(this));
    }
}
