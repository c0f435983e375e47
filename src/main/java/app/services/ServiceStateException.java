/*
 * Unchecked IllegalStateException subtype with no message or extra state, so callers can catch
 * this failure by its type.
 */
package app.services;

public final class ServiceStateException extends IllegalStateException {}
