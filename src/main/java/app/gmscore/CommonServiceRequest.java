/*
 * Asks the connected common service for its status. doExecute casts the client to
 * CommonServiceClient and passes a StatusResultCallback wrapping this request, so the status that
 * comes back becomes this request's result.
 */
package app.gmscore;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

public final class CommonServiceRequest extends CommonRequest {
    public CommonServiceRequest(GoogleApiClient client) {
        super(client);
    }

    @Override
    public final void doExecute(Api.AnyClient apiClient) throws RemoteException {
        CommonServiceClient commonServiceClient = (CommonServiceClient) apiClient;
        ((CommonService) commonServiceClient.getService()).requestStatus(new StatusResultCallback(this));
    }
}
