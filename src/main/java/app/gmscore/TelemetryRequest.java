package app.gmscore;

import I3.H_2;

import android.os.RemoteException;

/**
 * Remote call that hands telemetry data to the telemetry service and then completes the task.
 */
public final class TelemetryRequest implements F3.n_2 {
    public final H_2 telemetryData;

    public TelemetryRequest(H_2 telemetryData) {
        this.telemetryData = telemetryData;
    }

    @Override
    public final void accept(Object client, Object taskSource) throws RemoteException {
        I3.f_2 serviceClient = (TelemetryServiceClient) client;
        t4.n_2 responseCallback = (t4.n_2) taskSource;
        int flags = TelemetryClient.NO_FLAGS;
        ((TelemetryService) serviceClient.N()).sendTelemetry(this.telemetryData);
        // The task completes with null once the data has been handed over.
        responseCallback.c(null);
    }
}
