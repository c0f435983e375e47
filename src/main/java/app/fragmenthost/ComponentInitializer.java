package app.fragmenthost;

import com.google.android.gms.dynamic.OnDelegateCreatedListener;

/** Told when the hosted component has been created. */
public interface ComponentInitializer<T extends HostComponent> extends OnDelegateCreatedListener<T> {
}
