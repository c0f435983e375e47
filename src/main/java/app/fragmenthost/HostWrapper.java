/*
 * Wraps any object as a HostTarget and gets it back through unwrap.
 */
package app.fragmenthost;

/** The HostTarget that holds an object. */
public final class HostWrapper<T> implements HostTarget {
    private final T wrapped;

    public HostWrapper(T wrapped) {
        this.wrapped = wrapped;
    }

    /**
     * Null gives null, and a HostTarget of any other class throws ClassCastException.
     */
    public static Object unwrap(HostTarget target) {
        return target == null ? null : ((HostWrapper<?>) target).wrapped;
    }
}
