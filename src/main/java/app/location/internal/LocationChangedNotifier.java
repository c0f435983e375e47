/*
 * Carries one Location to a LocationListener when a ListenerHolder delivers it.
 * LocationListenerAdapter creates one per update and passes it to the holder. The adapter argument
 * is not kept.
 */
package app.location.internal;

import android.location.Location;

import com.google.android.gms.common.api.internal.ListenerHolder;

import com.google.android.gms.location.LocationListener;

public final class LocationChangedNotifier implements ListenerHolder.Notifier {
    public final Location location;

    public LocationChangedNotifier(LocationListenerAdapter listenerAdapter, Location location) {
        this.location = location;
    }

    @Override
    public final void notifyListener(Object obj) {
        ((LocationListener) obj).onLocationChanged(this.location);
    }

    /**
     * Nothing to undo when delivery fails, so this does nothing.
     */
    @Override
    public final void onNotifyListenerFailed() {
    }
}
