/*
 * Factory that the Api object in CommonApi uses to create its client. Each buildClient call
 * returns a new CommonServiceClient from the given context, looper, settings and connection
 * listeners. The options argument is unused, matching the NoOptions API.
 */
package app.gmscore;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;

public final class CommonClientBuilder extends Api.AbstractClientBuilder {

    public CommonClientBuilder() {
        super();
    }

    @Override
    public final Api.Client buildClient(Context context, Looper looper, ClientSettings clientSettings, Object options, GoogleApiClient.ConnectionCallbacks connectionCallbacks, GoogleApiClient.OnConnectionFailedListener connectionFailedListener) {
        return new CommonServiceClient(context, looper, clientSettings, connectionCallbacks, connectionFailedListener);
    }
}
