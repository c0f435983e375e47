/*
 * Issues a flush through the connected LocationServiceApi and completes this operation with the
 * status the service reports back via StatusCallbackAdapter. Both constructors behave the same.
 */
package app.location.internal;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

public final class FlushLocationsOp extends LocationRequestOp {
    public FlushLocationsOp(OpContext opContext, GoogleApiClient client) {
        super(client, 0);
    }

    @Override
    public final void execute(Api.AnyClient unitAction) throws RemoteException {
        ((LocationServiceApi) unitAction).flushLocations(new StatusCallbackAdapter(this));
    }

    public FlushLocationsOp(GoogleApiClient client) {
        super(client, 0);
    }
}
