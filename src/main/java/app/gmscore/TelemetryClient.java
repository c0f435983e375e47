/*
 * Entry point for client telemetry logging, built on GoogleApi using the API object that the
 * static block assembles. Each log call builds a TaskApiCall that runs a TelemetryRequest against
 * a TelemetryServiceClient, which TelemetryClientBuilder creates when the API connects.
 */
package app.gmscore;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.android.gms.common.internal.TelemetryData;
import com.google.android.gms.common.internal.TelemetryLoggingClient;
import com.google.android.gms.common.internal.TelemetryLoggingOptions;
import com.google.android.gms.internal.base.zaf;
import com.google.android.gms.tasks.Task;

import android.content.Context;

/**
 * Sends telemetry data to the client telemetry service.
 */
public final class TelemetryClient extends GoogleApi<TelemetryLoggingOptions> implements TelemetryLoggingClient {
    /**
     * A zero flags value, read by TelemetryRequest.
     */
    public static final int NO_FLAGS = 0;
    public static final Api.ClientKey CLIENT_KEY;
    public static final Api.AbstractClientBuilder CLIENT_BUILDER;
    public static final Api API;

    static {
        CLIENT_KEY = new Api.ClientKey<TelemetryServiceClient>();
        CLIENT_BUILDER = new TelemetryClientBuilder();
        // The builder and key must already exist at this point because the Api constructor takes
        // both, so the order of these static assignments matters.
        API = new Api<>("ClientTelemetry.API", CLIENT_BUILDER, CLIENT_KEY);
    }

    public TelemetryClient(Context context, TelemetryLoggingOptions telemetryConfig) {
        // Uses the default GoogleApi settings and passes telemetryConfig on as the options that
        // TelemetryClientBuilder later receives.
        super(context, API, telemetryConfig, GoogleApi.Settings.DEFAULT_SETTINGS);
    }

    /**
     * Each call wraps data in a TelemetryRequest and submits it through doBestEffortWrite. The returned task
     * completes when the request finishes.
     */
    @Override
    public final Task<Void> log(TelemetryData data) {
        TaskApiCall.Builder builder = TaskApiCall.builder();
        // Declares the one feature that each log call needs from the service.
        builder.setFeatures(new Feature[] {zaf.zaa});
        builder.setAutoResolveMissingFeatures(false);
        builder.run(new TelemetryRequest(data));
        return doBestEffortWrite(builder.build());
    }
}
