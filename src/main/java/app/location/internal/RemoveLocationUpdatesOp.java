package app.location.internal;

import android.os.RemoteException;

import app.compliance.ClientHolder;
import app.compliance.ParentUnitAction.ParentUnitState;

import com.google.android.gms.common.api.internal.ListenerHolders;

import app.location.LocationListener;

public final class RemoveLocationUpdatesOp extends LocationRequestOp {
    public final LocationListener listener;

    public RemoveLocationUpdatesOp(OpContext opContext, ClientHolder client, LocationListener listener) {
        super(client, 0);
        this.listener = listener;
    }

    /**
     * The key combines the listener with LocationListener's simple name, the tag both request ops
     * use, so it matches their registration.
     */
    @Override
    public final void execute(ParentUnitState unitAction) throws RemoteException {
        ((LocationServiceApi) unitAction).removeLocationUpdates(
                ListenerHolders.createListenerKey(
                        this.listener, LocationListener.class.getSimpleName()),
                new StatusCallbackAdapter(this));
    }
}
