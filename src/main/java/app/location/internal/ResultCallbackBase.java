/*
 * Turns incoming callback transactions into ServiceCallback calls, leaving onResult and release to
 * subclasses.
 */
package app.location.internal;

import android.os.Parcel;
import android.os.RemoteException;

/** Binder stub of a ServiceCallback: call 1 carries the result, call 2 releases it. */
public abstract class ResultCallbackBase extends ServiceStub implements ServiceCallback {
    protected ResultCallbackBase() {
        // The descriptor every incoming call must carry; ServiceStub checks it before dispatching.
        super("com.google.android.gms.location.internal.IFusedLocationProviderCallback");
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code == 1) {
            onResult(ParcelHelper.readParcelable(data, StatusResult.CREATOR));
        } else if (code == 2) {
            release();
        } else {
            // Unknown codes return false, reporting the transaction as unhandled.
            return false;
        }
        return true;
    }
}
