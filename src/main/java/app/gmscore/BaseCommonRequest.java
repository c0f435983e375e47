package app.gmscore;

/**
 * Every request built from this base is bound to CommonApi.COMMON_API.
 */
public abstract class BaseCommonRequest extends com.google.android.gms.common.api.internal.b_2.a_2 {
    public BaseCommonRequest(E3.n_2 client) {
        super(CommonApi.COMMON_API, client);
    }
}
