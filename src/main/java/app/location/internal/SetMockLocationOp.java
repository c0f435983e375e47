package app.location.internal;

import android.location.Location;
import android.os.RemoteException;

import app.compliance.ClientHolder;
import app.compliance.ParentUnitAction.ParentUnitState;

import com.google.android.gms.common.api.Status;

public final class SetMockLocationOp extends LocationRequestOp {
    public final Location location;

    public SetMockLocationOp(OpContext opContext, ClientHolder client, Location location) {
        super(client, 0);
        this.location = location;
    }

    @Override
    public final void execute(ParentUnitState unitAction) throws RemoteException {
        ((LocationServiceApi) unitAction).setMockLocation(location);
        // Status.E is passed once setMockLocation returns, because that call takes no status
        // callback. A RemoteException skips this line.
        b(Status.E);
    }
}
