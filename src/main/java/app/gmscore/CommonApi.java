/*
 * Holds the static wiring for the common service API: a client key, a CommonClientBuilder that
 * creates CommonServiceClient instances, the Api object that joins them under the name
 * "Common.API", and a shared RequestFactory. Requests built on BaseCommonRequest bind to
 * COMMON_API.
 */
package app.gmscore;

import androidx.annotation.NonNull;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.api.Api;

public final class CommonApi {
    @KeepForSdk
    @NonNull
    public static final Api.ClientKey<CommonServiceClient> CLIENT_KEY;

    public static final Api.AbstractClientBuilder CLIENT_BUILDER;

    @KeepForSdk
    @NonNull
    public static final Api<Api.ApiOptions.NoOptions> COMMON_API;
    public static final RequestFactory REQUEST_FACTORY;

    static {
        CLIENT_KEY = new Api.ClientKey<>();
        CLIENT_BUILDER = new CommonClientBuilder();
        COMMON_API = new Api<Api.ApiOptions.NoOptions>("Common.API", CLIENT_BUILDER, CLIENT_KEY);
        REQUEST_FACTORY = new RequestFactory();
    }
}
