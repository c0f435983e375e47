/*
 * Constructing an instance calls SecurityProviderHelper.install with the given context, and each
 * construction repeats that call.
 */
package app.services;

import android.content.Context;

import com.google.errorprone.annotations.CheckReturnValue;

@CheckReturnValue
public final class ProviderInitializer {
    public ProviderInitializer(Context context) {
        SecurityProviderHelper.install(context);
    }
}
