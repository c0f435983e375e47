package app.gmscore;

import I3.K_2;

import android.content.Context;
import android.os.Looper;

/**
 * Responsible for creating TelemetryServiceClients.
 */
public final class TelemetryClientBuilder extends E3.a_2.a_3 {
    public TelemetryClientBuilder() {
        super(0);
    }

    @Override
    public final E3.a_2.f_2 d(Context context, Looper looper, I3.i_2 clientSettings, Object options, F3.d_2 connectionCallbacks, F3.k_2 connectionFailedListener) {
        K_2 telemetryOptions = (K_2) options;
        return new TelemetryServiceClient(context, looper, clientSettings, telemetryOptions, connectionCallbacks, connectionFailedListener);
    }
}
