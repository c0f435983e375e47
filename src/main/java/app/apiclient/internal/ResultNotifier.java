/*
 * Receives the finished PendingResult, which reaches it through a weak reference.
 */
package app.apiclient.internal;

/** Told when a transformed result has run. */
public interface ResultNotifier {
    void notifyDone(PendingResult result);
}
