/*
 * Receives a sign-in response on a binder thread and hands it to the connection manager's host as
 * a DeliverResultOperation, so the response is processed there and not on the binder thread.
 */
package app.apiclient.internal;

import androidx.annotation.BinderThread;

import com.google.android.gms.signin.internal.zac;
import com.google.android.gms.signin.internal.zak;

import java.lang.ref.WeakReference;

public final class ConnectionResultCallback extends zac {

    /** Weak reference to the connection manager. */
    public final WeakReference managerRef;

    public ConnectionResultCallback(com.google.android.gms.common.api.internal.ConnectingState manager) {
        super();
        this.managerRef = new WeakReference<>(manager);
    }

    @BinderThread
    @Override
    public final void zab(zak response) {
        com.google.android.gms.common.api.internal.ConnectingState manager = (com.google.android.gms.common.api.internal.ConnectingState) this.managerRef.get();
        // If the manager has already been garbage-collected, the response is dropped.
        if (manager == null) {
            return;
        }
        manager.host.post(new DeliverResultOperation(this, manager, manager, response));
    }
}
