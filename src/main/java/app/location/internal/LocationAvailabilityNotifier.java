/*
 * Carries one LocationAvailability value to a LocationCallback when a ListenerHolder delivers it.
 * LocationResultListenerAdapter creates one per availability event and passes it to the holder's
 * notifyListener. The adapter argument is not kept.
 */
package app.location.internal;

import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.location.LocationAvailability;

import com.google.android.gms.location.LocationCallback;

public final class LocationAvailabilityNotifier implements ListenerHolder.Notifier {
    public final LocationAvailability availability;

    public LocationAvailabilityNotifier(LocationResultListenerAdapter listenerAdapter, LocationAvailability availability) {
        this.availability = availability;
    }

    @Override
    public final void notifyListener(Object obj) {
        ((LocationCallback) obj).onLocationAvailability(this.availability);
    }

    /**
     * No state needs undoing when the holder cannot deliver, so the failure is ignored.
     */
    @Override
    public final void onNotifyListenerFailed() {
    }
}
