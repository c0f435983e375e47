package app.location.internal;

import android.app.PendingIntent;
import android.os.RemoteException;

import app.compliance.ClientHolder;
import app.compliance.ParentUnitAction.ParentUnitState;

import com.google.android.gms.location.LocationRequest;

/**
 * Requests updates delivered to a PendingIntent instead of a listener, so no listener key is
 * created. Removal goes through RemovePendingIntentUpdatesOp using the intent.
 */
public final class RequestPendingIntentUpdatesOp extends LocationRequestOp {
    public final LocationRequest request;
    public final PendingIntent pendingIntent;

    public RequestPendingIntentUpdatesOp(OpContext opContext, ClientHolder client, LocationRequest request, PendingIntent pendingIntent) {
        super(client, 0);
        this.request = request;
        this.pendingIntent = pendingIntent;
    }

    @Override
    public final void execute(ParentUnitState unitAction) throws RemoteException {
        ((LocationServiceApi) unitAction).requestPendingIntentUpdates(
                this.request, this.pendingIntent, new StatusCallbackAdapter(this));
    }
}
