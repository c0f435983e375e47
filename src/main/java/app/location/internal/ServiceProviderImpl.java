/*
 * Adapts a client connection to ServiceProvider without caching anything, so each getService reads
 * the service from the connection's api at that moment and fails as that call fails.
 */
package app.location.internal;

import android.os.DeadObjectException;

/** The location service bound by the client's connection. */
public final class ServiceProviderImpl implements ServiceProvider<ILocationService> {
    public final LocationServiceApi.Connection client;

    public ServiceProviderImpl(LocationServiceApi.Connection client) {
        this.client = client;
    }

    @Override
    public ILocationService getService() throws DeadObjectException {
        return client.api.getService();
    }
}
