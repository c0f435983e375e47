/*
 * Calls the remote common service through the binder passed in, which the zaa base names by the
 * service's interface descriptor.
 */
package app.gmscore;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.base.zaa;
import com.google.android.gms.internal.base.zac;

/**
 * Proxy of the Play services common service: a one-way request whose status comes back on the
 * callbacks.
 */
public final class CommonService extends zaa {
    public CommonService(IBinder remote) {
        super(remote, "com.google.android.gms.common.internal.service.ICommonService");
    }

    /**
     * Writes the callbacks into the parcel from zaa through zac.zae and sends it as transaction 1
     * through zad; nothing is returned here.
     */
    public void requestStatus(CommonCallbacks callbacks) throws RemoteException {
        Parcel data = zaa();
        zac.zae(data, callbacks);
        zad(1, data);
    }
}
