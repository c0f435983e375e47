package app.gmscore;

import androidx.annotation.NonNull;

public final class CommonApi {
    @D3.a_2
    @NonNull
    public static final E3.a_2.g_2<CommonServiceClient> CLIENT_KEY;

    public static final E3.a_2.a_3 CLIENT_BUILDER;

    @D3.a_2
    @NonNull
    public static final E3.a_2<E3.a_2.d_2.d_3> COMMON_API;
    public static final RequestFactory REQUEST_FACTORY;

    static {
        CLIENT_KEY = new E3.a_2.g_2<>(0);
        CLIENT_BUILDER = new CommonClientBuilder();
        COMMON_API = new E3.a_2<E3.a_2.d_2.d_3>("Common.API", CLIENT_BUILDER, CLIENT_KEY);
        REQUEST_FACTORY = new RequestFactory();
    }
}
