/*
 * Defines the lifecycle calls that wait in the host's queue until the component exists. Each
 * subclass keeps the arguments of one call and makes that call when ComponentInitializerImpl
 * applies it, in the order the ops were queued.
 */
package app.fragmenthost;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/** A lifecycle call kept until the hosted component exists; its level is the state it reaches. */
abstract class PendingOp {

    /**
     * The values used here are 0 for attach, 1 for create and destroy, 2 for view creation and
     * view destruction, 4 for start and 5 for resume; no op here has 3.
     */
    abstract int getLevel();

    /**
     * ComponentInitializerImpl calls this once per op, after removing the op from the queue.
     */
    abstract void apply(HostComponent component);
}

final class OnAttachOp extends PendingOp {
    private final Activity activity;
    private final Bundle fragmentArgs;
    private final Bundle savedInstanceState;

    OnAttachOp(ComponentHostBase<?> host, Activity activity, Bundle fragmentArgs, Bundle savedInstanceState) {
        this.activity = activity;
        this.fragmentArgs = fragmentArgs;
        this.savedInstanceState = savedInstanceState;
    }

    int getLevel() { return 0; }

    /**
     * Replays the attach step as the component's onInflate, passing the activity, the fragment's
     * arguments and the saved state in that order.
     */
    void apply(HostComponent component) { component.onInflate(activity, fragmentArgs, savedInstanceState); }
}

final class OnCreateOp extends PendingOp {
    private final Bundle savedInstanceState;

    OnCreateOp(ComponentHostBase<?> host, Bundle savedInstanceState) {
        this.savedInstanceState = savedInstanceState;
    }

    int getLevel() { return 1; }

    /**
     * The saved state kept at queue time is passed as is, null included.
     */
    void apply(HostComponent component) { component.onCreate(savedInstanceState); }
}

final class OnCreateViewOp extends PendingOp {
    private final FrameLayout layout;
    private final LayoutInflater inflater;
    private final ViewGroup container;
    private final Bundle savedInstanceState;

    OnCreateViewOp(ComponentHostBase<?> host, FrameLayout layout, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.layout = layout;
        this.inflater = inflater;
        this.container = container;
        this.savedInstanceState = savedInstanceState;
    }

    int getLevel() { return 2; }

    // The component's view replaces whatever the layout showed, such as the fallback view.
    void apply(HostComponent component) {
        layout.removeAllViews();
        // The view is made with the inflater, container and saved state kept when the op was
        // queued, not with ones current when it is applied.
        layout.addView(component.onCreateView(inflater, container, savedInstanceState));
    }
}

final class OnDestroyViewOp extends PendingOp {
    OnDestroyViewOp(ComponentHostBase<?> host) {}

    int getLevel() { return 2; }

    void apply(HostComponent component) { component.onDestroyView(); }
}

final class OnDestroyOp extends PendingOp {
    OnDestroyOp(ComponentHostBase<?> host) {}

    int getLevel() { return 1; }

    void apply(HostComponent component) { component.onDestroy(); }
}

final class OnStartOp extends PendingOp {
    OnStartOp(ComponentHostBase<?> host) {}

    int getLevel() { return 4; }

    void apply(HostComponent component) { component.onStart(); }
}

final class OnResumeOp extends PendingOp {
    OnResumeOp(ComponentHostBase<?> host) {}

    int getLevel() { return 5; }

    void apply(HostComponent component) { component.onResume(); }
}
