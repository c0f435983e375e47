/*
 * Delivers a status code from the common service as the result of a pending call: onStatus wraps
 * the code in a Status and sets it on the held ResultHolder.
 */
package app.gmscore;

import android.os.RemoteException;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BaseImplementation;

public final class StatusResultCallback extends CommonStatusCallback {
    public final BaseImplementation.ResultHolder callback;

    public StatusResultCallback(BaseImplementation.ResultHolder callback) {
        this.callback = callback;
    }

    @Override
    public final void onStatus(int statusCode) throws RemoteException {
        Status status = new Status(statusCode);
        callback.setResult(status);
    }
}
