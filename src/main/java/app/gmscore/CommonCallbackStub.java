/*
 * Binder-side receiver for status callbacks from the common service. Transaction code 1 reads an
 * int status and passes it to onStatus; every other code returns false, which leaves that
 * transaction unhandled.
 */
package app.gmscore;

import android.os.Parcel;
import android.os.RemoteException;

public abstract class CommonCallbackStub extends com.google.android.gms.internal.base.zab implements CommonCallbacks {
    public CommonCallbackStub() {
        super("com.google.android.gms.common.internal.service.ICommonCallbacks");
    }

    @Override
    public final boolean zaa(int code, Parcel data, Parcel reply, int parcelableFlags) throws RemoteException {
        if (code == 1) {
            int statusCode = data.readInt();
            com.google.android.gms.internal.base.zac.zab(data);
            onStatus(statusCode);
        } else {
            return false;
        }

        return true;
    }
}
