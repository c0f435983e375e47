package app.gmscore;

import android.os.Parcel;
import android.os.RemoteException;

public abstract class CommonCallbackStub extends b4.b_2 implements CommonCallbacks {
    public CommonCallbackStub() {
        super("com.google.android.gms.common.internal.service.ICommonCallbacks");
    }

    @Override
    public final boolean J1(int code, Parcel data, Parcel reply, int parcelableFlags) throws RemoteException {
        if (code == 1) {
            int statusCode = data.readInt();
            b4.c_2.b(data);
            onStatus(statusCode);
        } else {
            return false;
        }

        return true;
    }
}
