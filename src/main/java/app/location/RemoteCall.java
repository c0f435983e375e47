/*
 * Base of location calls: a subclass puts its binder work in execute and its failure result in
 * toResult. The final overrides route ApiMethodImpl's hooks to those two methods, so a subclass
 * can't go around them.
 */
package app.location;

import android.os.RemoteException;

import app.location.internal.LocationServiceApi;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BaseImplementation;

/**
 * A location call run by a GoogleApiClient on its bound location client; its result is a Status.
 */
public abstract class RemoteCall extends BaseImplementation.ApiMethodImpl<Status, Api.AnyClient> {
    /**
     * The call runs on the client that LocationServiceApi.API builds, and execute receives that
     * client.
     */
    public RemoteCall(GoogleApiClient client) {
        super(LocationServiceApi.API, client);
    }

    public abstract void execute(Api.AnyClient client) throws RemoteException;

    public abstract Result toResult(Status status);

    @Override
    protected final void doExecute(Api.AnyClient client) throws RemoteException {
        execute(client);
    }

    @Override
    protected final Status createFailedResult(Status status) {
        // toResult must return a Status for a failure, or this cast throws ClassCastException.
        return (Status) toResult(status);
    }
}
