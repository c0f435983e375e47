/*
 * Client-side bridge to the remote location service. Most public calls first run the client's
 * connection check, then fetch the ILocationService from the ServiceProviderImpl and forward the
 * request. Listener-based subscriptions are wrapped in binder adapters cached per ListenerKey, so
 * a repeated request for one listener reuses its adapter, and a removal can find the adapter the
 * service already holds. removeAllListeners tears down every cached adapter without a connection
 * check. restoreMockMode turns mock mode off only when the last accepted setMockMode call turned
 * it on.
 */
package app.location.internal;

import android.app.PendingIntent;
import android.content.Context;
import android.location.Location;
import android.os.IBinder;
import android.os.RemoteException;

import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationRequest;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationListener;

import com.google.android.gms.common.internal.Preconditions;

import java.util.HashMap;
import java.util.Map;

public final class LocationClientImpl {
    /**
     * Only its package name is used, to name the caller in getLocationAvailability.
     */
    public final Context context;
    /**
     * Last mock mode the service accepted. It is written only after the remote setMockMode call
     * returns, so a RemoteException leaves the old value, and restoreMockMode reads it.
     */
    public boolean mockMode = false;
    /**
     * Must be a ServiceProviderImpl: every method casts it to reach the client's connection check
     * and getService, so any other implementation fails with ClassCastException.
     */
    public final ServiceProvider<ILocationService> serviceProvider;

    /**
     * Adapters for LocationListener subscriptions, keyed by listener. Each map is guarded by
     * synchronizing on the map itself, and removals look adapters up here to tell the service
     * which binder to drop.
     */
    public final Map<ListenerHolder.ListenerKey<LocationListener>, LocationListenerAdapter> locationListenerAdapters = new HashMap<>();
    /**
     * This class only drains this map: removeAllListeners sends each entry to the service and then
     * clears it.
     */
    public final Map<ListenerHolder.ListenerKey, NoOpListenerAdapter> noOpListenerAdapters = new HashMap<>();
    /**
     * Same role as locationListenerAdapters, for LocationCallback subscriptions.
     */
    public final Map<ListenerHolder.ListenerKey<LocationCallback>, LocationResultListenerAdapter> resultListenerAdapters = new HashMap<>();

    public LocationClientImpl(Context context, ServiceProvider<ILocationService> serviceProvider) {
        this.context = context;
        this.serviceProvider = serviceProvider;
    }

    /**
     * The connection check comes first, then one direct binder call; the Location returned is
     * whatever the service replies.
     */
    public final Location getLastLocationForPackage(String packageName) throws RemoteException {
        ((ServiceProviderImpl) this.serviceProvider).client.checkConnected();
        return ((ServiceProviderImpl) this.serviceProvider).getService().getLastLocationForPackage(packageName);
    }

    @Deprecated
    public final Location getLastLocation() throws RemoteException {
        ((ServiceProviderImpl) this.serviceProvider).client.checkConnected();
        return ((ServiceProviderImpl) this.serviceProvider).getService().getLastLocation();
    }

    /**
     * Sends the caller's own package name, so the availability asked for is this app's.
     */
    public final LocationAvailability getLocationAvailability() throws RemoteException {
        ((ServiceProviderImpl) this.serviceProvider).client.checkConnected();
        return ((ServiceProviderImpl) this.serviceProvider).getService().getLocationAvailability(this.context.getPackageName());
    }

    /**
     * Looks up or creates the adapter for the holder's key, then registers it with operation code
     * 1. A holder without a key gets no adapter, and the method returns without any service call.
     * For example, requesting twice with the same listener reuses one adapter, so the service sees
     * the same binder both times.
     */
    public final void requestLocationUpdates(LocationRequest request, ListenerHolder<LocationListener> holder, ServiceCallback callback) throws RemoteException {
        LocationListenerAdapter adapter;
        ((ServiceProviderImpl) this.serviceProvider).client.checkConnected();
        ListenerHolder.ListenerKey listenerKey = holder.getListenerKey();
        if (listenerKey == null) {
            adapter = null;
        } else {
            synchronized (this.locationListenerAdapters) {
                // Reuse the adapter already registered for this key, if any.
                LocationListenerAdapter adapter2 = this.locationListenerAdapters.get(listenerKey);
                if (adapter2 == null) {
                    adapter2 = new LocationListenerAdapter(holder);
                }
                // Storing the adapter before the service call lets removeLocationUpdates find it
                // later by the same key; re-putting an adapter that is already there changes
                // nothing.
                this.locationListenerAdapters.put(listenerKey, adapter2);
                adapter = adapter2;
            }
        }
        if (adapter == null) {
            return;
        }
        ILocationService service = ((ServiceProviderImpl) this.serviceProvider).getService();
        // The service takes the internal request form, so the public LocationRequest is converted
        // here.
        LocationRequestInternal fromLocationRequest = LocationRequestInternal.fromLocationRequest(null, request);
        // The slots are operation, request, listener adapter, PendingIntent, result adapter and
        // callback binder. The cast requires the ServiceCallback to be an IBinder.
        service.applyRequest(new LocationRequestUpdate(1, fromLocationRequest, adapter, null, null, (IBinder) callback));
    }

    /**
     * Mirror of requestLocationUpdates for LocationCallback holders. The request is already in
     * internal form, and the adapter goes in the result-adapter slot instead.
     */
    public final void requestLocationUpdatesSettings(LocationRequestInternal request, ListenerHolder<LocationCallback> holder, ServiceCallback callback) throws RemoteException {
        LocationResultListenerAdapter adapter;
        ((ServiceProviderImpl) this.serviceProvider).client.checkConnected();
        ListenerHolder.ListenerKey listenerKey = holder.getListenerKey();
        if (listenerKey == null) {
            adapter = null;
        } else {
            synchronized (this.resultListenerAdapters) {
                LocationResultListenerAdapter adapter2 = this.resultListenerAdapters.get(listenerKey);
                if (adapter2 == null) {
                    adapter2 = new LocationResultListenerAdapter(holder);
                }
                this.resultListenerAdapters.put(listenerKey, adapter2);
                adapter = adapter2;
            }
        }
        if (adapter == null) {
            return;
        }
        ((ServiceProviderImpl) this.serviceProvider).getService().applyRequest(new LocationRequestUpdate(1, request, null, null, adapter, (IBinder) callback));
    }

    /**
     * No adapter or map entry is involved, because the PendingIntent itself identifies the
     * subscription; createIntentRequest packs the request, intent and callback.
     */
    public final void requestLocationUpdatesSettingsIntent(LocationRequestInternal request, PendingIntent intent, ServiceCallback callback) throws RemoteException {
        ((ServiceProviderImpl) this.serviceProvider).client.checkConnected();
        ((ServiceProviderImpl) this.serviceProvider).getService().applyRequest(LocationRequestUpdate.createIntentRequest(request, intent, callback));
    }

    /**
     * Same as requestLocationUpdatesSettingsIntent after converting the public LocationRequest.
     */
    public final void requestLocationUpdatesPendingIntent(LocationRequest request, PendingIntent intent, ServiceCallback callback) throws RemoteException {
        ((ServiceProviderImpl) this.serviceProvider).client.checkConnected();
        ((ServiceProviderImpl) this.serviceProvider).getService().applyRequest(
                LocationRequestUpdate.createIntentRequest(LocationRequestInternal.fromLocationRequest(null, request), intent, callback));
    }

    /**
     * A null key throws from checkNotNull. An unknown key removes nothing and sends nothing to the
     * service.
     */
    public final void removeLocationUpdates(ListenerHolder.ListenerKey<LocationListener> key, ServiceCallback callback) throws RemoteException {
        ((ServiceProviderImpl) this.serviceProvider).client.checkConnected();
        Preconditions.checkNotNull(key, "Invalid null listener key");
        synchronized (this.locationListenerAdapters) {
            LocationListenerAdapter remove = this.locationListenerAdapters.remove(key);
            // The removal binder call runs while the map lock is held, so other registrations and
            // removals through this map wait for it.
            if (remove != null) {
                // Clearing the holder first means events still in flight find no listener, even
                // before the service processes the removal.
                remove.removeListener();
                ((ServiceProviderImpl) this.serviceProvider).getService().applyRequest(LocationRequestUpdate.createListenerRemoval(remove, callback));
            }
        }
    }

    /**
     * Mirror of removeLocationUpdates for LocationCallback keys, sending createResultRemoval
     * instead.
     */
    public final void removeLocationResultUpdates(ListenerHolder.ListenerKey<LocationCallback> key, ServiceCallback callback) throws RemoteException {
        ((ServiceProviderImpl) this.serviceProvider).client.checkConnected();
        Preconditions.checkNotNull(key, "Invalid null listener key");
        synchronized (this.resultListenerAdapters) {
            LocationResultListenerAdapter remove = this.resultListenerAdapters.remove(key);
            if (remove != null) {
                remove.removeListener();
                ((ServiceProviderImpl) this.serviceProvider).getService().applyRequest(LocationRequestUpdate.createResultRemoval(remove, callback));
            }
        }
    }

    /**
     * Operation code 2 with only the PendingIntent set removes the subscription that was
     * registered with that same intent.
     */
    public final void removeLocationUpdatesIntent(PendingIntent intent, ServiceCallback callback) throws RemoteException {
        ((ServiceProviderImpl) this.serviceProvider).client.checkConnected();
        ((ServiceProviderImpl) this.serviceProvider).getService().applyRequest(new LocationRequestUpdate(2, null, null, intent, null, (IBinder) callback));
    }

    public final void setMockMode(boolean mockMode) throws RemoteException {
        ((ServiceProviderImpl) this.serviceProvider).client.checkConnected();
        ((ServiceProviderImpl) this.serviceProvider).getService().setMockMode(mockMode);
        this.mockMode = mockMode;
    }

    public final void setMockLocation(Location location) throws RemoteException {
        ((ServiceProviderImpl) this.serviceProvider).client.checkConnected();
        ((ServiceProviderImpl) this.serviceProvider).getService().setMockLocation(location);
    }

    public final void flushLocations(ServiceCallback callback) throws RemoteException {
        ((ServiceProviderImpl) this.serviceProvider).client.checkConnected();
        ((ServiceProviderImpl) this.serviceProvider).getService().flushLocations(callback);
    }

    /**
     * Passes null as the status callback because no caller waits on these removals. Each map is
     * cleared only after its loop finishes, so a RemoteException partway through leaves that map
     * and the later ones untouched.
     */
    public final void removeAllListeners() throws RemoteException {
        synchronized (this.locationListenerAdapters) {
            for (LocationListenerAdapter adapter : this.locationListenerAdapters.values()) {
                if (adapter != null) {
                    ((ServiceProviderImpl) this.serviceProvider).getService().applyRequest(LocationRequestUpdate.createListenerRemoval(adapter, null));
                }
            }
            this.locationListenerAdapters.clear();
        }
        synchronized (this.resultListenerAdapters) {
            for (LocationResultListenerAdapter adapter2 : this.resultListenerAdapters.values()) {
                if (adapter2 != null) {
                    ((ServiceProviderImpl) this.serviceProvider).getService().applyRequest(LocationRequestUpdate.createResultRemoval(adapter2, null));
                }
            }
            this.resultListenerAdapters.clear();
        }
        synchronized (this.noOpListenerAdapters) {
            for (NoOpListenerAdapter noOpListenerAdapter : this.noOpListenerAdapters.values()) {
                if (noOpListenerAdapter != null) {
                    ((ServiceProviderImpl) this.serviceProvider).getService().requestCurrentLocation(new CurrentLocationRequest(2, null, noOpListenerAdapter, null));
                }
            }
            this.noOpListenerAdapters.clear();
        }
    }

    /**
     * Goes through setMockMode, so it needs a connection and can throw. When mock mode is already
     * off, it makes no remote call.
     */
    public final void restoreMockMode() throws RemoteException {
        if (this.mockMode) {
            setMockMode(false);
        }
    }
}
