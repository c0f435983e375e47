/*
 * Immutable pairing of a string key with a PackageVerificationResult, and the static getters read
 * the fields of the pair they are given. The NonNull annotations are not checked at runtime, so
 * null values are stored as given.
 */
package app.services;

import androidx.annotation.NonNull;

import com.google.android.gms.common.PackageVerificationResult;

public final class KeyCertificatePair {

    public final String key;
    public final PackageVerificationResult certificate;

    public KeyCertificatePair(@NonNull String key, @NonNull PackageVerificationResult certificate) {
        this.key = key;
        this.certificate = certificate;
    }

    public static PackageVerificationResult getCertificate(KeyCertificatePair p) {
        return p.certificate;
    }

    public static String getKey(KeyCertificatePair p) {
        return p.key;
    }
}
