/*
 * Base for API calls bound to CommonApi.COMMON_API and executed on the given GoogleApiClient.
 */
package app.gmscore;

public abstract class BaseCommonRequest extends com.google.android.gms.common.api.internal.BaseImplementation.ApiMethodImpl {
    public BaseCommonRequest(com.google.android.gms.common.api.GoogleApiClient client) {
        super(CommonApi.COMMON_API, client);
    }
}
