/*
 * Loads two certificates from play-services-basement's internal store when the class initialises,
 * and install creates the library's signature verifier.
 */
package app.services;

import android.content.Context;

import com.google.android.gms.common.GoogleSignatureVerifier;
import com.google.android.gms.common.internal.zzz;
import com.google.android.gms.dynamic.ObjectWrapper;

/**
 * The Google certificates of play-services-basement. Its store class is package-private, so the
 * release and debug certificates are read from it by reflection and the store is initialised
 * through the public verifier.
 */
final class SecurityProviderHelper {
    /**
     * A reflection failure here makes the class fail to initialise, so every later use of it
     * throws.
     */
    static final SignatureCertificate RELEASE_CERTIFICATE = basementCertificate("zzc");
    static final SignatureCertificate DEBUG_CERTIFICATE = basementCertificate("zzd");

    private SecurityProviderHelper() {
    }

    static void install(Context context) {
        // Only the call's side effect is wanted; the returned verifier is dropped.
        GoogleSignatureVerifier.getInstance(context);
    }

    private static SignatureCertificate basementCertificate(String field) {
        try {
            java.lang.reflect.Field store = Class.forName("com.google.android.gms.common.zzn").getDeclaredField(field);
            // The field isn't accessible from this package, so access checks are lifted before
            // reading it.
            store.setAccessible(true);
            return new ArrayCertificate((byte[]) ObjectWrapper.unwrap(((zzz) store.get(null)).zzd()));
        } catch (ReflectiveOperationException | android.os.RemoteException e) {
            throw new IllegalStateException("play-services-basement certificate " + field, e);
        }
    }
}
