/*
 * Defines the Play services location API and the GmsClient that serves it. The API's builder makes
 * one LocationServiceApi per GoogleApiClient, which binds through its start action and interface
 * descriptor and turns the binder into an ILocationService. The public request, remove, mock and
 * flush methods only forward to the LocationClientImpl made in the constructor. That client
 * reaches the service through a ServiceProviderImpl holding a Connection back to this object, so
 * its connection checks go to this GmsClient. Cleanup on disconnect runs while the binding is
 * still up, before the base class disconnects.
 */
package app.location.internal;

import android.app.PendingIntent;
import android.content.Context;
import android.location.Location;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.GmsClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;

/**
 * The client bound to Play services' location service. The location operations run on it; it
 * hands them to its LocationClientImpl, and on disconnect drops every listener and mock mode it set.
 */
public final class LocationServiceApi extends GmsClient<ILocationService> {
    /**
     * The key under which a GoogleApiClient keeps the built client; the same key is given to API
     * below.
     */
    public static final Api.ClientKey<LocationServiceApi> CLIENT_KEY = new Api.ClientKey<>();
    /**
     * RemoteCall passes this API to its base class, so every location call runs on a client that
     * this builder made; the NoOptions value is ignored.
     */
    public static final Api<Api.ApiOptions.NoOptions> API = new Api<>("LocationServices.API",
            new Api.AbstractClientBuilder<LocationServiceApi, Api.ApiOptions.NoOptions>() {
                @Override
                public LocationServiceApi buildClient(Context context, Looper looper, ClientSettings settings, Api.ApiOptions.NoOptions options,
                                                      ConnectionCallbacks callbacks, OnConnectionFailedListener failedListener) {
                    return new LocationServiceApi(context, looper, settings, callbacks, failedListener);
                }
            }, CLIENT_KEY);

    /** The connection whose state the client checks before each call. */
    public static final class Connection {
        final LocationServiceApi api;

        Connection(LocationServiceApi api) {
            this.api = api;
        }

        /**
         * Goes to GmsClient's checkConnected on the owning client.
         */
        public void checkConnected() {
            api.checkConnected();
        }
    }

    public final LocationClientImpl client;

    public LocationServiceApi(Context context, Looper looper, ClientSettings settings, ConnectionCallbacks callbacks, OnConnectionFailedListener failedListener) {
        super(context, looper, 23, settings, callbacks, failedListener);
        // The LocationClientImpl gets no direct reference to this object, only the Connection
        // wrapped in a ServiceProviderImpl.
        this.client = new LocationClientImpl(context, new ServiceProviderImpl(new Connection(this)));
    }

    @Override
    protected ILocationService createServiceInterface(IBinder service) {
        // In the same process, the service object itself comes back under the descriptor and is
        // used directly; any other binder is wrapped in a LocationManagerProxy.
        IInterface local = service.queryLocalInterface(getServiceDescriptor());
        return local instanceof ILocationService ? (ILocationService) local : new LocationManagerProxy(service);
    }

    @Override
    protected String getServiceDescriptor() {
        // Must match the remote service's interface, and it is also the key queryLocalInterface
        // looks up above.
        return "com.google.android.gms.location.internal.IGoogleLocationManagerService";
    }

    @Override
    protected String getStartServiceAction() {
        // The intent action the base class binds with to reach the service.
        return "com.google.android.location.internal.GoogleLocationManagerService.START";
    }

    @Override
    public void disconnect() {
        // The cleanup calls need the bound service, so they run only while connected.
        if (isConnected()) {
            try {
                client.removeAllListeners();
                client.restoreMockMode();
            } catch (RemoteException e) {
                // A failed cleanup is logged, and the disconnect below still happens.
                android.util.Log.e("LocationServiceApi", "Client disconnected before listeners could be cleaned up", e);
            }
        }
        super.disconnect();
    }

    /**
     * This method and the ones below forward their arguments unchanged and let the client's
     * RemoteException through. The names can differ: for example, removeListener calls
     * removeLocationResultUpdates, and requestLocationUpdatesInternal calls
     * requestLocationUpdatesSettings.
     */
    public void requestLocationUpdates(LocationRequest request, ListenerHolder<LocationListener> holder, ServiceCallback callback) throws RemoteException {
        client.requestLocationUpdates(request, holder, callback);
    }

    public void requestLocationUpdatesInternal(LocationRequestInternal request, ListenerHolder<LocationCallback> holder, ServiceCallback callback) throws RemoteException {
        client.requestLocationUpdatesSettings(request, holder, callback);
    }

    public void requestPendingIntentUpdates(LocationRequest request, PendingIntent intent, ServiceCallback callback) throws RemoteException {
        client.requestLocationUpdatesPendingIntent(request, intent, callback);
    }

    public void removeLocationUpdates(ListenerHolder.ListenerKey<LocationListener> key, ServiceCallback callback) throws RemoteException {
        client.removeLocationUpdates(key, callback);
    }

    public void removeListener(ListenerHolder.ListenerKey<LocationCallback> key, ServiceCallback callback) throws RemoteException {
        client.removeLocationResultUpdates(key, callback);
    }

    public void removePendingIntentUpdates(PendingIntent intent, ServiceCallback callback) throws RemoteException {
        client.removeLocationUpdatesIntent(intent, callback);
    }

    public void setMockMode(boolean mockMode) throws RemoteException {
        client.setMockMode(mockMode);
    }

    public void setMockLocation(Location location) throws RemoteException {
        client.setMockLocation(location);
    }

    public void flushLocations(ServiceCallback callback) throws RemoteException {
        client.flushLocations(callback);
    }
}
