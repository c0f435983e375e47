package app.apiclient.internal;

import annotation.BinderThread;

import signin.SignInCallbacks;
import signin.SignInResponse;

import java.lang.ref.WeakReference;

public final class ConnectionResultCallback extends SignInCallbacks {

    /** Weak reference to the connection manager. */
    public final WeakReference managerRef;

    public ConnectionResultCallback(com.google.android.gms.common.api.internal.o_2 manager) {
        super(0);
        this.managerRef = new WeakReference<>(manager);
    }

    @BinderThread
    @Override
    public final void onSignInComplete(SignInResponse response) {
        com.google.android.gms.common.api.internal.o_2 manager = (com.google.android.gms.common.api.internal.o_2) this.managerRef.get();
        if (manager == null) {
            return;
        }
        manager.a.s(new DeliverResultOperation(this, manager, manager, response));
    }
}
