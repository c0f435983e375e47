package app.location.internal;

/** The location API an operation was made by; the operations keep nothing of it. */
public final class OpContext {
}
