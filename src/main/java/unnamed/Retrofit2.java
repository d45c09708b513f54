package unnamed;

import okhttp3.OkHttpClient;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds an API holder's service on its own base url: the app's shared client (cookies, common
 * query parameters), the app's Gson, and Call or Rx return types.
 */
public class Retrofit2 {
    private final OkHttpClient client;

    public Retrofit2() {
        this(defaultClient());
    }

    public Retrofit2(OkHttpClient client) {
        this.client = client;
    }

    public static OkHttpClient defaultClient() {
        return ApiClient2.getHttpClient();
    }

    /** A builder of the shared client, for holders that need other timeouts or interceptors. */
    public static OkHttpClient.Builder newClientBuilder() {
        return ServiceGenerator.okHttpClientBuilder();
    }

    public Retrofit.Builder newBuilder(String baseUrl, Converter.Factory converterFactory) {
        return new ServiceGenerator(client).newRetrofitBuilder(baseUrl, converterFactory)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create());
    }

    public <T> T create(Class<T> service, String baseUrl) {
        return newBuilder(baseUrl, GsonConverterFactory.create(JsonUtils.getGson())).build().create(service);
    }

    public <T> T createService(Class<T> service, String baseUrl) {
        return create(service, baseUrl);
    }
}
