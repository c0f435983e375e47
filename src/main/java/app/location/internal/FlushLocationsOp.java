package app.location.internal;

import android.os.RemoteException;

import app.compliance.ClientHolder;
import app.compliance.ParentUnitAction.ParentUnitState;

/**
 * Asks the service to flush pending locations. The outcome arrives through a StatusCallbackAdapter
 * bound to this op.
 */
public final class FlushLocationsOp extends LocationRequestOp {
    public FlushLocationsOp(OpContext opContext, ClientHolder client) {
        super(client, 0);
    }

    @Override
    public final void execute(ParentUnitState unitAction) throws RemoteException {
        ((LocationServiceApi) unitAction).flushLocations(new StatusCallbackAdapter(this));
    }

    /**
     * Behaves the same as the other constructor; neither one keeps an OpContext.
     */
    public FlushLocationsOp(ClientHolder client) {
        super(client, 0);
    }
}
