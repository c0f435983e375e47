package com.google.android.gms.common.api.internal;

/**
 * Stand-in for play-services-base's GoogleApiClient connection state (its served twin keeps its
 * members private): an operation queued for a state runs only while that state is current.
 */
public interface ApiClientState {
    boolean isCurrent();
}
