/*
 * Connects to the common service and turns its binder into a CommonService that requests can call.
 * The base GmsClient binds using the start action and descriptor returned below.
 * createServiceInterface returns an in-process implementation when queryLocalInterface finds one
 * under that descriptor; otherwise it wraps the remote binder in a new CommonService.
 */
package app.gmscore;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.GmsClient;

public final class CommonServiceClient extends GmsClient {
    public CommonServiceClient(Context context, Looper looper, ClientSettings clientSettings, GoogleApiClient.ConnectionCallbacks connectionCallbacks, GoogleApiClient.OnConnectionFailedListener connectionFailedListener) {
        // Passes the constant 39 and the caller's settings to GmsClient. The listener casts need
        // the supplied objects to implement the internal callback types too, or a
        // ClassCastException is thrown.
        super(context, looper, 39, clientSettings,
                (ConnectionCallbacks) connectionCallbacks, (OnConnectionFailedListener) connectionFailedListener);
    }

    @Override
    public final IInterface createServiceInterface(IBinder service) {
        if (service == null) {
            return null;
        }
        // This descriptor must match the one returned by getServiceDescriptor().
        IInterface ii = service.queryLocalInterface("com.google.android.gms.common.internal.service.ICommonService");
        if (ii instanceof CommonService) {
            return (CommonService) ii;
        }
        return new CommonService(service);
    }

    @Override
    public final String getServiceDescriptor() {
        return "com.google.android.gms.common.internal.service.ICommonService";
    }

    @Override
    public final String getStartServiceAction() {
        return "com.google.android.gms.common.service.START";
    }
}
