/*
 * Client for the client telemetry service, which TelemetryRequest reaches through getService. It
 * binds using the start action and descriptor below, turns the binder into a TelemetryService,
 * declares its API features and attaches the telemetry options to each service request. The
 * options are fixed at construction and read on every connection request.
 */
package app.gmscore;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.GmsClient;
import com.google.android.gms.common.internal.TelemetryLoggingOptions;
import com.google.android.gms.internal.base.zaf;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class TelemetryServiceClient extends GmsClient {
    public final TelemetryLoggingOptions options;

    /**
     * telemetryOptions is kept so that getGetServiceRequestExtraArgs() can build the connection Bundle from it.
     */
    public TelemetryServiceClient(Context context,
                                  Looper looper,
                                  ClientSettings clientSettings,
                                  TelemetryLoggingOptions telemetryOptions,
                                  ConnectionCallbacks connectionCallbacks,
                                  OnConnectionFailedListener connectionFailedListener) {
        // Passes the constant 270 to GmsClient, together with the settings and listeners handed
        // over by TelemetryClientBuilder.
        super(context, looper, 270, clientSettings, connectionCallbacks, connectionFailedListener);
        this.options = telemetryOptions;
    }

    @Override
    public final @Nullable IInterface createServiceInterface(IBinder service) {
        if (service == null) {
            return null;
        }
        // This descriptor must match the one returned by getServiceDescriptor().
        IInterface dispatcher = service.queryLocalInterface("com.google.android.gms.common.internal.service.IClientTelemetryService");
        // Returns the in-process implementation if one is registered under the descriptor;
        // otherwise wraps the remote binder in a new TelemetryService.
        if (dispatcher instanceof TelemetryService) {
            return (TelemetryService) dispatcher;
        }
        return new TelemetryService(service);
    }

    @Override
    public final boolean getUseDynamicLookup() {
        return true;
    }

    @Override
    public final @NonNull String getServiceDescriptor() {
        return "com.google.android.gms.common.internal.service.IClientTelemetryService";
    }

    @Override
    public final @NonNull String getStartServiceAction() {
        return "com.google.android.gms.common.telemetry.service.START";
    }

    @Override
    public final Feature[] getApiFeatures() {
        return zaf.zab;
    }

    @Override
    public final Bundle getGetServiceRequestExtraArgs() {
        // options is read on every connection request, so a null telemetryOptions passed to the
        // constructor throws here rather than at construction.
        return options.zaa();
    }

    @Override
    public final int getMinApkVersion() {
        return 203400000;
    }
}
