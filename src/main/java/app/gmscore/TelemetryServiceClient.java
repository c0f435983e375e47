package app.gmscore;

import I3.K_2;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class TelemetryServiceClient extends I3.n_2 {
    public final K_2 options;

    /**
     * telemetryOptions is kept so that J() can build the connection Bundle from it.
     */
    public TelemetryServiceClient(Context context,
                                  Looper looper,
                                  I3.i_2 clientSettings,
                                  K_2 telemetryOptions,
                                  F3.d_2 connectionCallbacks,
                                  F3.k_2 connectionFailedListener) {
        super(context, looper, 270, clientSettings, connectionCallbacks, connectionFailedListener);
        this.options = telemetryOptions;
    }

    /**
     * A null binder gives null. A same-process implementation is used as is; otherwise the binder
     * is wrapped in a TelemetryService proxy.
     */
    @Override
    public final @Nullable IInterface A(IBinder service) {
        if (service == null) {
            return null;
        }
        // This descriptor must match the one returned by O().
        IInterface dispatcher = service.queryLocalInterface("com.google.android.gms.common.internal.service.IClientTelemetryService");
        if (dispatcher instanceof TelemetryService) {
            return (TelemetryService) dispatcher;
        }
        return new TelemetryService(service);
    }

    @Override
    public final boolean S() {
        return true;
    }

    @Override
    public final @NonNull String O() {
        return "com.google.android.gms.common.internal.service.IClientTelemetryService";
    }

    /**
     * Action used to start the telemetry service.
     */
    @Override
    public final @NonNull String P() {
        return "com.google.android.gms.common.telemetry.service.START";
    }

    @Override
    public final C3.e_2[] D() {
        return b4.f_2.b;
    }

    /**
     * Throws NullPointerException if the client was built with null options.
     */
    @Override
    public final Bundle J() {
        return options.b();
    }

    @Override
    public final int s() {
        return 203400000;
    }
}
