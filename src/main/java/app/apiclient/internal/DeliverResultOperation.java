/*
 * Queued work that, when perform runs, passes a stored sign-in response to
 * ConnectingState.onSignInResponse for the given manager.
 */
package app.apiclient.internal;

import com.google.android.gms.signin.internal.zak;

public final class DeliverResultOperation extends ClientOperation {

    public final com.google.android.gms.common.api.internal.ConnectingState manager;

    public final zak result;

    /**
     * ConnectionResultCallback passes the same manager as both owner and manager, so the base
     * operation and the response target one state.
     */
    public DeliverResultOperation(
            ConnectionResultCallback callback, com.google.android.gms.common.api.internal.ApiClientState owner, com.google.android.gms.common.api.internal.ConnectingState manager, zak result) {
        super(owner);
        this.manager = manager;
        this.result = result;
    }

    @Override
    public final void perform() {
        com.google.android.gms.common.api.internal.ConnectingState.onSignInResponse(this.manager, this.result);
    }
}
