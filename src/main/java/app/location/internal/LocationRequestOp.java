/*
 * Base for location operations whose result is a plain Status: toResult returns the given Status
 * unchanged, so callers receive the Status itself as the result.
 */
package app.location.internal;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;

import com.google.android.gms.common.api.Status;

import app.location.RemoteCall;

public abstract class LocationRequestOp extends RemoteCall {
    public LocationRequestOp(GoogleApiClient client) {
        super(client);
    }

    @Override
    public final Result toResult(Status status) {
        return status;
    }

    // The int argument is not used.
    public LocationRequestOp(GoogleApiClient client, int ignored) {
        super(client);
    }
}
