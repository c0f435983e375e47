package app.location.internal;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

import com.google.android.gms.common.api.Status;

public final class SetMockModeOp extends LocationRequestOp {
    public final boolean mockMode;

    public SetMockModeOp(OpContext opContext, GoogleApiClient client, boolean mockMode) {
        super(client, 0);
        this.mockMode = mockMode;
    }

    @Override
    public final void execute(Api.AnyClient unitAction) throws RemoteException {
        ((LocationServiceApi) unitAction).setMockMode(mockMode);
        // Status.RESULT_SUCCESS is passed once setMockMode returns, because that call takes no status callback.
        // A RemoteException skips this line.
        setResult(Status.RESULT_SUCCESS);
    }
}
