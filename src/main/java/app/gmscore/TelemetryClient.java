package app.gmscore;

import F3.r_2;

import I3.H_2;
import I3.J_2;
import I3.K_2;

import android.content.Context;

/**
 * Sends telemetry data to the client telemetry service.
 */
public final class TelemetryClient extends E3.m_2 implements J_2 {
    public static final int NO_FLAGS = 0;
    public static final E3.a_2.g_2 CLIENT_KEY;
    public static final E3.a_2.a_3 CLIENT_BUILDER;
    public static final E3.a_2 API;

    static {
        CLIENT_KEY = new E3.a_2.g_2<TelemetryServiceClient>(0);
        CLIENT_BUILDER = new TelemetryClientBuilder();
        API = new E3.a_2<>("ClientTelemetry.API", CLIENT_BUILDER, CLIENT_KEY);
    }

    public TelemetryClient(Context context, K_2 telemetryConfig) {
        super(context, null, API, telemetryConfig, E3.m_2.a_2.c);
    }

    /**
     * Each call wraps data in a TelemetryRequest and submits it through G. The returned task
     * completes when the request finishes.
     */
    @Override
    public final t4.m_2<Void> b(H_2 data) {
        r_2.a_2 builder = r_2.a();
        builder.c = new C3.e_2[] {b4.f_2.a};
        builder.b = false;
        builder.a = new TelemetryRequest(data);
        return G(2, builder.a());
    }
}
