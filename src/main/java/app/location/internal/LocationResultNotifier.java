/*
 * Carries one LocationResult to a LocationCallback when a ListenerHolder delivers it.
 * LocationResultListenerAdapter creates one per batch and passes it to the holder. The adapter
 * argument is not kept.
 */
package app.location.internal;

import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.location.LocationResult;

import com.google.android.gms.location.LocationCallback;

public final class LocationResultNotifier implements ListenerHolder.Notifier {
    public final LocationResult locationResult;

    public LocationResultNotifier(LocationResultListenerAdapter listenerAdapter, LocationResult result) {
        this.locationResult = result;
    }

    @Override
    public final void notifyListener(Object obj) {
        ((LocationCallback) obj).onLocationResult(this.locationResult);
    }

    /**
     * No state needs undoing when the holder cannot deliver, so this does nothing.
     */
    @Override
    public final void onNotifyListenerFailed() {
    }
}
