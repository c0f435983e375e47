/*
 * Binder-side receiver for one LocationCallback registration. Availability events (zzd) and
 * location batches (zze) are each wrapped in their own notifier and passed to the ListenerHolder,
 * which delivers them to the app's callback. LocationClientImpl caches one adapter per listener
 * key and calls removeListener on removal, which clears the holder so later deliveries find no
 * callback.
 */
package app.location.internal;

import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationResult;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.zzq;

public final class LocationResultListenerAdapter extends zzq {
    public final ListenerHolder<LocationCallback> holder;

    public LocationResultListenerAdapter(ListenerHolder<LocationCallback> holder) {
        this.holder = holder;
    }

    @Override
    public final void zzd(LocationAvailability availability) {
        ListenerHolder<LocationCallback> listenerHolder = this.holder;
        LocationAvailabilityNotifier notifier = new LocationAvailabilityNotifier(this, availability);
        listenerHolder.notifyListener(notifier);
    }

    @Override
    public final void zze(LocationResult result) {
        ListenerHolder<LocationCallback> listenerHolder = this.holder;
        LocationResultNotifier notifier = new LocationResultNotifier(this, result);
        listenerHolder.notifyListener(notifier);
    }

    /** The service has dropped this callback; removeListener clears the holder. */
    @Override
    public final void zzf() {
    }

    public final synchronized void removeListener() {
        this.holder.clear();
    }
}
