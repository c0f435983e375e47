package app.gmscore;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

public final class CommonServiceClient extends I3.n_2 {
    public CommonServiceClient(Context context, Looper looper, I3.i_2 clientSettings, E3.n_2.b_2 connectionCallbacks, E3.n_2.c_2 connectionFailedListener) {
        // The casts throw unless the callbacks passed in are also of these types.
        super(context, looper, 39, clientSettings,
                (F3.d_2) connectionCallbacks, (F3.k_2) connectionFailedListener);
    }

    /**
     * Returns null for a null binder. A same-process implementation is used directly; otherwise
     * the binder is wrapped in a proxy.
     */
    @Override
    public final IInterface A(IBinder service) {
        if (service == null) {
            return null;
        }
        // This descriptor must match the one returned by O().
        IInterface ii = service.queryLocalInterface("com.google.android.gms.common.internal.service.ICommonService");
        if (ii instanceof CommonService) {
            return (CommonService) ii;
        }
        return new CommonService(service);
    }

    @Override
    public final String O() {
        return "com.google.android.gms.common.internal.service.ICommonService";
    }

    /**
     * Action used to start the remote service.
     */
    @Override
    public final String P() {
        return "com.google.android.gms.common.service.START";
    }
}
