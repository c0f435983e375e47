/*
 * Receiving side of ISettingsCallback: a subclass supplies onSettingsResult, and
 * dispatchTransaction decodes transaction code 1 as a single LocationSettingsResult read from the
 * incoming parcel.
 */
package app.location.internal;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.location.LocationSettingsResult;

public abstract class SettingsCallbackStub extends ServiceStub implements ISettingsCallback {
    public SettingsCallbackStub() {
        super("com.google.android.gms.location.internal.ISettingsCallbacks");
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Any other code returns false, reporting the transaction as not handled here.
        if (code != 1) {
            return false;
        }
        onSettingsResult(ParcelHelper.readParcelable(data, LocationSettingsResult.CREATOR));
        return true;
    }
}
