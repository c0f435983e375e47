/*
 * ClientConnectOperation posts this for a sign-in client that failed its availability check;
 * instead of connecting that client, it reports a fixed ConnectionResult with code 16 to the
 * client's progress callbacks.
 */
package app.apiclient.internal;

import com.google.android.gms.common.internal.BaseGmsClient;

import com.google.errorprone.annotations.concurrent.GuardedBy;

import com.google.android.gms.common.ConnectionResult;

public final class ListenerCallbackOperation extends ClientOperation {

    public final BaseGmsClient.ConnectionProgressReportCallbacks callback;

    public ListenerCallbackOperation(ClientConnectOperation bindOp, com.google.android.gms.common.api.internal.ApiClientState manager, BaseGmsClient.ConnectionProgressReportCallbacks callback) {
        super(manager);
        this.callback = callback;
    }

    @GuardedBy("lock")
    @Override
    public final void perform() {
        ConnectionResult connectionResult = new ConnectionResult(16, null);
        this.callback.onReportServiceBinding(connectionResult);
    }
}
