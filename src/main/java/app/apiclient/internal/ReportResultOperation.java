/*
 * Posted by ClientConnectOperation when an availability check fails; perform passes the stored
 * result to fail on that operation's manager, not on the state given to the base constructor.
 */
package app.apiclient.internal;

import com.google.errorprone.annotations.concurrent.GuardedBy;

import com.google.android.gms.common.ConnectionResult;

public final class ReportResultOperation extends ClientOperation {

    public final ClientConnectOperation owner;

    /** Result reported to the owner's manager. */
    public final ConnectionResult result;

    public ReportResultOperation(ClientConnectOperation bindOp, com.google.android.gms.common.api.internal.ApiClientState manager, ConnectionResult result) {
        super(manager);
        this.owner = bindOp;
        this.result = result;
    }

    @GuardedBy("lock")
    @Override
    public final void perform() {
        this.owner.manager.fail(this.result);
    }
}
