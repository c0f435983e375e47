/*
 * Ties a task to one state of the API client. When run executes, it asks owner.isCurrent(), so
 * work posted earlier does nothing if the client has since moved to another state.
 */
package app.apiclient.internal;

/** An operation queued for a connection state; it performs only while that state is current. */
public abstract class ClientOperation implements Runnable {
    private final com.google.android.gms.common.api.internal.ApiClientState owner;

    public ClientOperation(com.google.android.gms.common.api.internal.ApiClientState owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        if (owner.isCurrent()) {
            perform();
        }
    }

    public abstract void perform();
}
