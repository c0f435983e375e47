/*
 * Concrete NoOpListenerBase with no added behaviour; LocationClientImpl keeps instances in
 * noOpListenerAdapters.
 */
package app.location.internal;

import app.location.NoOpListenerBase;

public final class NoOpListenerAdapter extends NoOpListenerBase {
}
