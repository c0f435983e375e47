package com.google.android.gms.common.api.internal;

/** Stand-in for play-services-base's connected GoogleApiClient state, on its host (a). */
public final class n_2 implements r_2 {
    public final ApiClientHost a;

    public n_2(ApiClientHost host) {
        this.a = host;
    }

    @Override
    public boolean isCurrent() {
        return a.state == this;
    }
}
