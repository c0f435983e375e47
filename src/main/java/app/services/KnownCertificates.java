/*
 * Public array of the two certificate constants from SecurityProviderHelper, in that order. Its
 * elements can still be reassigned even though the field is final.
 */
package app.services;

import com.google.errorprone.annotations.CheckReturnValue;

@CheckReturnValue
public final class KnownCertificates {

    public static final SignatureCertificate[] certificates = {
            SecurityProviderHelper.RELEASE_CERTIFICATE,
            SecurityProviderHelper.DEBUG_CERTIFICATE
    };
}
