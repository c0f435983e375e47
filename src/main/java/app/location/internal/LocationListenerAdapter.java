package app.location.internal;

import android.location.Location;

import com.google.android.gms.common.api.internal.ListenerHolder;

import app.location.LocationListener;
import app.location.LocationListenerBase;

/**
 * Receives locations from the service and forwards them to a LocationListener through its
 * ListenerHolder.
 */
public final class LocationListenerAdapter extends LocationListenerBase {
    public final ListenerHolder<LocationListener> holder;

    public LocationListenerAdapter(ListenerHolder<LocationListener> holder) {
        this.holder = holder;
    }

    /**
     * Synchronized together with removeListener, so handing a location to the holder never
     * overlaps with clearing it.
     */
    @Override
    public final synchronized void onLocationChanged(Location location) {
        ListenerHolder<LocationListener> listenerHolder = this.holder;
        LocationChangedNotifier notifier = new LocationChangedNotifier(this, location);
        listenerHolder.notifyListener(notifier);
    }

    public final synchronized void removeListener() {
        this.holder.clear();
    }
}
