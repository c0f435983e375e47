/*
 * Declares the three callbacks a connection reports through: service ready with an optional
 * account accessor and extra set, suspension with an int cause, and failure with a result.
 */
package app.apiclient.internal;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.google.android.gms.common.internal.IAccountAccessor;

import com.google.android.gms.common.ConnectionResult;

import java.util.Set;

/** Connection callbacks. */
@WorkerThread
public interface ClientCallbacks {

    void onServiceReady(@Nullable IAccountAccessor binder, @Nullable Set extraArgs);

    void onConnectionSuspended(int cause);

    void onConnectionFailed(ConnectionResult result);
}
