package com.google.android.gms.common.api.internal;

/** Stand-in for play-services-base's connected GoogleApiClient state, on its host. */
public final class ConnectedState implements ApiClientState {
    public final ApiClientHost host;

    public ConnectedState(ApiClientHost host) {
        this.host = host;
    }

    @Override
    public boolean isCurrent() {
        return host.state == this;
    }
}
