package app.gmscore;

import android.content.Context;
import android.os.Looper;

public final class CommonClientBuilder extends E3.a_2.a_3 {

    public CommonClientBuilder() {
        super(0);
    }

    /**
     * Builds a CommonServiceClient for each connection from the given settings and callbacks.
     */
    @Override
    public final E3.a_2.f_2 c(Context context, Looper looper, I3.i_2 clientSettings, Object options, E3.n_2.b_2 connectionCallbacks, E3.n_2.c_2 connectionFailedListener) {
        return new CommonServiceClient(context, looper, clientSettings, connectionCallbacks, connectionFailedListener);
    }
}
