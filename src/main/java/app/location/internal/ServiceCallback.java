/*
 * Binder interface for the location service's calls back into the app: deliver a result, or
 * release.
 */
package app.location.internal;

import android.os.IInterface;
import android.os.RemoteException;

/** The service's answer to a fused location call. */
public interface ServiceCallback extends IInterface {
    void onResult(StatusResult result) throws RemoteException;

    void release() throws RemoteException;
}
