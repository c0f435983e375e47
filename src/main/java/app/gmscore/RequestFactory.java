package app.gmscore;

import E3.r_2;

public final class RequestFactory {

    /**
     * Wraps a CommonServiceRequest for the client and returns whatever client.m gives back.
     */
    public final r_2 buildRequest(E3.n_2 client) {
        final E3.n_2 shim = client;
        return shim.m(new CommonServiceRequest(shim));
    }
}
