package app.fragmenthost;

/** An opaque handle to an object that a FragmentHandle hands out or takes. */
public interface HostTarget {
}
