/*
 * Binder-side receiver of location updates for one LocationListener. Each zzd call wraps the
 * Location in a LocationChangedNotifier and lets the ListenerHolder deliver it on the holder's
 * looper. removeListener clears the holder, so later updates find no listener. Both methods take
 * the instance lock, so a clear cannot interleave with handing an update to the holder.
 */
package app.location.internal;

import android.location.Location;

import com.google.android.gms.common.api.internal.ListenerHolder;

import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.zzt;

public final class LocationListenerAdapter extends zzt {
    public final ListenerHolder<LocationListener> holder;

    public LocationListenerAdapter(ListenerHolder<LocationListener> holder) {
        this.holder = holder;
    }

    @Override
    public final synchronized void zzd(Location location) {
        ListenerHolder<LocationListener> listenerHolder = this.holder;
        LocationChangedNotifier notifier = new LocationChangedNotifier(this, location);
        listenerHolder.notifyListener(notifier);
    }

    /** The service has dropped this listener; removeListener clears the holder. */
    @Override
    public final void zze() {
    }

    public final synchronized void removeListener() {
        this.holder.clear();
    }
}
