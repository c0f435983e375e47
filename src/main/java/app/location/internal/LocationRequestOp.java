package app.location.internal;

import app.compliance.ClientHolder;
import app.compliance.ReleasableMarker;

import com.google.android.gms.common.api.Status;

import app.location.RemoteCall;

/**
 * Base for location ops whose result is a bare Status; toResult returns that status as the result.
 */
public abstract class LocationRequestOp extends RemoteCall {
    public LocationRequestOp(ClientHolder client) {
        super(client);
    }

    @Override
    public final ReleasableMarker toResult(Status status) {
        return status;
    }

    // The int argument is not used.
    public LocationRequestOp(ClientHolder client, int ignored) {
        super(client);
    }
}
