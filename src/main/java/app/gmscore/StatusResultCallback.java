package app.gmscore;

import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

/**
 * Forwards a remote status code to the waiting request.
 */
public final class StatusResultCallback extends CommonStatusCallback {
    public final com.google.android.gms.common.api.internal.b_2.b_3 callback;

    public StatusResultCallback(com.google.android.gms.common.api.internal.b_2.b_3 callback) {
        this.callback = callback;
    }

    @Override
    public final void onStatus(int statusCode) throws RemoteException {
        // Only the code is carried. The other Status fields stay null.
        Status status = new Status(statusCode, null, null, null);
        callback.b(status);
    }
}
