package app.apiclient.internal;

import common.BaseClient;

import concurrent.GuardedBy;

import app.services.ConnectionResult;

public final class ListenerCallbackOperation extends ClientOperation {

    public final BaseClient.ConnectionProgressCallbacks callback;

    public ListenerCallbackOperation(ClientConnectOperation bindOp, com.google.android.gms.common.api.internal.r_2 manager, BaseClient.ConnectionProgressCallbacks callback) {
        super(manager);
        this.callback = callback;
    }

    @GuardedBy("lock")
    @Override
    public final void perform() {
        // Always reports the fixed code 16 with a null second argument, whatever caused this
        // operation to be queued.
        ConnectionResult connectionResult = new ConnectionResult(16, null);
        this.callback.onReportServiceBinding(connectionResult);
    }
}
