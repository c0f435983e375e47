/*
 * Carries one TelemetryData from TelemetryClient.log to the service. The framework calls accept
 * with the connected TelemetryServiceClient and the task's completion source.
 */
package app.gmscore;

import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.common.internal.TelemetryData;
import com.google.android.gms.tasks.TaskCompletionSource;

import android.os.RemoteException;

/**
 * Remote call that hands telemetry data to the telemetry service and then completes the task.
 */
public final class TelemetryRequest implements RemoteCall {
    public final TelemetryData telemetryData;

    public TelemetryRequest(TelemetryData telemetryData) {
        this.telemetryData = telemetryData;
    }

    @Override
    public final void accept(Object client, Object taskSource) throws RemoteException {
        BaseGmsClient serviceClient = (TelemetryServiceClient) client;
        TaskCompletionSource responseCallback = (TaskCompletionSource) taskSource;
        int flags = TelemetryClient.NO_FLAGS;
        ((TelemetryService) serviceClient.getService()).sendTelemetry(this.telemetryData);
        // The task completes with null only after sendTelemetry returns; a RemoteException from
        // that call propagates, so this line is never reached.
        responseCallback.setResult(null);
    }
}
