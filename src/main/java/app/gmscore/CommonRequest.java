/*
 * Common-API call whose failure result is the Status itself, so a failed call still gives the
 * caller a Status.
 */
package app.gmscore;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;

import com.google.android.gms.common.api.Status;

public abstract class CommonRequest extends BaseCommonRequest {
    public CommonRequest(GoogleApiClient client) {
        super(client);
    }

    @Override
    public final Result createFailedResult(Status status) {
        return status;
    }
}
