/*
 * Builds the service client for TelemetryClient.API when the framework connects, and passes the
 * telemetry options through so the client can attach them to its service request.
 */
package app.gmscore;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.TelemetryLoggingOptions;

import android.content.Context;
import android.os.Looper;

/**
 * Responsible for creating TelemetryServiceClients.
 */
public final class TelemetryClientBuilder extends Api.AbstractClientBuilder {
    public TelemetryClientBuilder() {
        super();
    }

    @Override
    public final Api.Client buildClient(Context context, Looper looper, ClientSettings clientSettings, Object options, ConnectionCallbacks connectionCallbacks, OnConnectionFailedListener connectionFailedListener) {
        // options is the TelemetryLoggingOptions given to the TelemetryClient constructor; any
        // other type throws ClassCastException here.
        TelemetryLoggingOptions telemetryOptions = (TelemetryLoggingOptions) options;
        return new TelemetryServiceClient(context, looper, clientSettings, telemetryOptions, connectionCallbacks, connectionFailedListener);
    }
}
