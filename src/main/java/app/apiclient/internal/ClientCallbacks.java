package app.apiclient.internal;

import annotation.Nullable;
import annotation.WorkerThread;

import common.AccountAccessor;

import app.services.ConnectionResult;

import java.util.Set;

/** Connection callbacks. */
@WorkerThread
public interface ClientCallbacks {

    /**
     * Both arguments may be null, so implementations must handle a missing binder.
     */
    void onServiceReady(@Nullable AccountAccessor binder, @Nullable Set extraArgs);

    void onConnectionSuspended(int cause);

    void onConnectionFailed(ConnectionResult result);
}
