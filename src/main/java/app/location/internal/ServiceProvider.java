/*
 * Fetches the service at call time; DeadObjectException means the connection is gone.
 */
package app.location.internal;

import android.os.DeadObjectException;

/** Gives the bound service. */
public interface ServiceProvider<T> {
    T getService() throws DeadObjectException;
}
