package app.gmscore;

import android.os.RemoteException;

public final class CommonServiceRequest extends CommonRequest {
    public CommonServiceRequest(E3.n_2 client) {
        super(client);
    }

    @Override
    public final void w(E3.a_2.b_2 apiClient) throws RemoteException {
        // The cast fails unless the client was built by CommonClientBuilder. This request is
        // passed on so the status completes it.
        CommonServiceClient commonServiceClient = (CommonServiceClient) apiClient;
        ((CommonService) commonServiceClient.N()).requestStatus(new StatusResultCallback(this));
    }
}
