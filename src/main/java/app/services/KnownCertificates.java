package app.services;

import g.n0_2;

@n0_2
public final class KnownCertificates {

    /**
     * Order: release certificate first, then debug certificate.
     */
    public static final SignatureCertificate[] certificates = {
            SecurityProviderHelper.RELEASE_CERTIFICATE,
            SecurityProviderHelper.DEBUG_CERTIFICATE
    };
}
