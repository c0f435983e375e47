package app.services;

import android.content.Context;

import g.n0_2;

@n0_2
public final class ProviderInitializer {
    /**
     * Constructing this installs the security provider as a side effect.
     */
    public ProviderInitializer(Context context) {
        SecurityProviderHelper.install(context);
    }
}
