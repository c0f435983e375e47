package app.services;

import androidx.annotation.NonNull;

public final class KeyCertificatePair {

    public final String key;
    public final ApiKeyHandle certificate;

    public KeyCertificatePair(@NonNull String key, @NonNull ApiKeyHandle certificate) {
        this.key = key;
        this.certificate = certificate;
    }

    /**
     * Static accessors for use as method references. p must be non-null.
     */
    public static ApiKeyHandle getCertificate(KeyCertificatePair p) {
        return p.certificate;
    }

    public static String getKey(KeyCertificatePair p) {
        return p.key;
    }
}
