package app.location.internal;

import android.os.RemoteException;

import app.compliance.ClientHolder;
import app.compliance.ParentUnitAction.ParentUnitState;

import com.google.android.gms.common.api.Status;

public final class SetMockModeOp extends LocationRequestOp {
    public final boolean mockMode;

    public SetMockModeOp(OpContext opContext, ClientHolder client, boolean mockMode) {
        super(client, 0);
        this.mockMode = mockMode;
    }

    @Override
    public final void execute(ParentUnitState unitAction) throws RemoteException {
        ((LocationServiceApi) unitAction).setMockMode(mockMode);
        // Status.E is passed once setMockMode returns, because that call takes no status callback.
        // A RemoteException skips this line.
        b(Status.E);
    }
}
