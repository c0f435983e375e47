package app.gmscore;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;

public final class RequestFactory {

    /**
     * Wraps a CommonServiceRequest for the client and returns whatever client.execute gives back.
     */
    public final PendingResult buildRequest(GoogleApiClient client) {
        final GoogleApiClient shim = client;
        return shim.execute(new CommonServiceRequest(shim));
    }
}
