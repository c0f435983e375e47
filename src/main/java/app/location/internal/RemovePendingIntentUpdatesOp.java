package app.location.internal;

import android.app.PendingIntent;
import android.os.RemoteException;

import app.compliance.ClientHolder;
import app.compliance.ParentUnitAction.ParentUnitState;

/**
 * Stops PendingIntent-based updates. The status arrives through a StatusCallbackAdapter bound to
 * this op.
 */
public final class RemovePendingIntentUpdatesOp extends LocationRequestOp {
    public final PendingIntent pendingIntent;

    public RemovePendingIntentUpdatesOp(OpContext opContext, ClientHolder client, PendingIntent pendingIntent) {
        super(client, 0);
        this.pendingIntent = pendingIntent;
    }

    @Override
    public final void execute(ParentUnitState unitAction) throws RemoteException {
        ((LocationServiceApi) unitAction).removePendingIntentUpdates(
                this.pendingIntent, new StatusCallbackAdapter(this));
    }
}
