/*
 * When the component is created, stores it in the host, replays every queued operation on it
 * oldest first, then calls clearSavedState on the host with null.
 */
package app.fragmenthost;

import java.util.LinkedList;

/** Takes the created component into its host and runs the operations queued before it existed. */
final class ComponentInitializerImpl<T extends HostComponent> implements ComponentInitializer<T> {

    private final ComponentHostBase<T> host;

    ComponentInitializerImpl(ComponentHostBase<T> host) {
        this.host = host;
    }

    @Override
    public void onDelegateCreated(T component) {
        ComponentHostBase.writeComponent(host, component);
        LinkedList<?> pending = ComponentHostBase.readPendingOps(host);
        // Each op is removed before it runs, so the queue ends empty, and a null queue is skipped.
        while (pending != null && !pending.isEmpty()) {
            ((PendingOp) pending.removeFirst()).apply(component);
        }
        ComponentHostBase.clearSavedState(host, null);
    }
}
