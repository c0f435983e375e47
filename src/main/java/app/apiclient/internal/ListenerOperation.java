/*
 * Guards connecting-state work the way ClientOperation does, but holds state.lock across both the
 * isCurrent check and runLocked, so the check and the work form one locked section.
 */
package app.apiclient.internal;

/**
 * An operation of the connecting state, run under the state's lock while that state is still
 * current.
 */
public abstract class ListenerOperation implements Runnable {
    private final com.google.android.gms.common.api.internal.ConnectingState state;

    public ListenerOperation(com.google.android.gms.common.api.internal.ConnectingState state, ClientConstants unused) {
        this.state = state;
    }

    @Override
    public final void run() {
        state.lock.lock();
        try {
            if (state.isCurrent()) {
                runLocked();
            }
        } finally {
            // This runs even when runLocked throws, so the lock is never left held.
            state.lock.unlock();
        }
    }

    public abstract void runLocked();
}
