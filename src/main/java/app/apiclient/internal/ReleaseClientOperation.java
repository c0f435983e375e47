/*
 * When performed, reports a connection with no bundle by calling onConnected(null) on the
 * callbacks of the given ConnectedState's host.
 */
package app.apiclient.internal;

public final class ReleaseClientOperation extends ClientOperation {

    public final com.google.android.gms.common.api.internal.ConnectedState client;

    public ReleaseClientOperation(com.google.android.gms.common.api.internal.ConnectedState client, com.google.android.gms.common.api.internal.ApiClientState manager) {
        super(manager);
        this.client = client;
    }

    @Override
    public final void perform() {
        this.client.host.callbacks.onConnected(null);
    }
}
