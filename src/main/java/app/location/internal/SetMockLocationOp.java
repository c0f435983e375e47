package app.location.internal;

import android.location.Location;
import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

import com.google.android.gms.common.api.Status;

public final class SetMockLocationOp extends LocationRequestOp {
    public final Location location;

    public SetMockLocationOp(OpContext opContext, GoogleApiClient client, Location location) {
        super(client, 0);
        this.location = location;
    }

    @Override
    public final void execute(Api.AnyClient unitAction) throws RemoteException {
        ((LocationServiceApi) unitAction).setMockLocation(location);
        // Status.RESULT_SUCCESS is passed once setMockLocation returns, because that call takes no status
        // callback. A RemoteException skips this line.
        setResult(Status.RESULT_SUCCESS);
    }
}
