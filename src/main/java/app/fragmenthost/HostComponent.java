package app.fragmenthost;

import com.google.android.gms.dynamic.LifecycleDelegate;

/** The component a ComponentHostBase hosts: play-services' lifecycle delegate. */
public interface HostComponent extends LifecycleDelegate {
}
