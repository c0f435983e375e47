/*
 * Maps a failed binder call to a REMOTE_EXCEPTION Status whose message is the exception's simple
 * class name and localized message, e.g. "DeadObjectException: null" when no message was set.
 */
package app.apiclient.internal;

import android.os.RemoteException;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

/** The status a failed remote call ends in. */
final class ExceptionMapper {
    private ExceptionMapper() {
    }

    static Status toStatus(RemoteException e) {
        return new Status(CommonStatusCodes.REMOTE_EXCEPTION, e.getClass().getSimpleName() + ": " + e.getLocalizedMessage());
    }
}
