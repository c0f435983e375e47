package app.gmscore;

import E3.x_2;

import com.google.android.gms.common.api.Status;

public abstract class CommonRequest extends BaseCommonRequest {
    public CommonRequest(E3.n_2 client) {
        super(client);
    }

    /**
     * The request's result is the received status itself.
     */
    @Override
    public final x_2 k(Status status) {
        return status;
    }
}
