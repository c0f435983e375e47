/*
 * Calls the remote client telemetry service through the binder passed in, which the zaa base names
 * by the service's interface descriptor.
 */
package app.gmscore;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.internal.TelemetryData;
import com.google.android.gms.internal.base.zaa;
import com.google.android.gms.internal.base.zac;

/** Proxy of the Play services client telemetry service: one-way delivery of telemetry data. */
public final class TelemetryService extends zaa {
    public TelemetryService(IBinder remote) {
        super(remote, "com.google.android.gms.common.internal.service.IClientTelemetryService");
    }

    /**
     * Writes the telemetry data into the parcel from zaa through zac.zad and sends it as
     * transaction 1 through zad; nothing comes back.
     */
    public void sendTelemetry(TelemetryData data) throws RemoteException {
        Parcel parcel = zaa();
        zac.zad(parcel, data);
        zad(1, parcel);
    }
}
