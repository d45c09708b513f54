/*
 * Builds one shared OkHttp client and a default Retrofit instance once, in a static initializer,
 * from the config returned by NetworkConfigHolder. The client keeps cookies in the config's cookie
 * store, uses the config's SSL socket factory when one is given, and adds common query parameters
 * to each request unless the request opts out with a header. getRetrofit serves the default host,
 * and newRetrofit builds a Retrofit for another base URL on the same client, so both share
 * cookies, the interceptor and the ping interval.
 */
package unnamed;

import android.os.Build;

import java.io.IOException;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLSocketFactory;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.JavaNetCookieJar;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 接口请求客户端
 */
public final class ApiClient2 {
    /**
     * Set once by the static initializer below and reused by every Retrofit built in this class.
     */
    private static OkHttpClient httpClient;
    private static Retrofit retrofit;

    static {
        // 初始化 cookie
        CookieManager cm = new CookieManager(NetworkConfigHolder.getConfig().getCookieStore(), CookiePolicy.ACCEPT_ALL);
        // ACCEPT_ALL keeps every cookie a response sets, storing it in the configured cookie
        // store.
        OkHttpClient.Builder builder = new OkHttpClient().newBuilder().cookieJar(new JavaNetCookieJar(cm));
        SSLSocketFactory factory = NetworkConfigHolder.getConfig().getSslSocketFactory();
        if (factory != null) {
            builder.sslSocketFactory(factory);
        }
        builder.addInterceptor(new Interceptor() {
            @Override
            public final Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                // 添加公共的查询参数
                if (!"true".equalsIgnoreCase(request.header("Ignore-Common-Params"))) {
                    HttpUrl url = request.url().newBuilder()
                            .addQueryParameter("UDID", String.valueOf(DeviceIds.udid))
                            .addQueryParameter("version", NetworkConfigHolder.getConfig().getUserAgent())
                            .addQueryParameter("client", "android")
                            .addQueryParameter("platform", "android_" + Build.VERSION.SDK_INT)
                            .build();
                    request = request.newBuilder().url(url).build();
                }
                // The marker header is removed in both branches, so it is never sent to the
                // server.
                return chain.proceed(request.newBuilder().removeHeader("Ignore-Common-Params").build());
            }
        });
        // OkHttp sends these pings only on HTTP/2 and web socket connections, here every 10
        // seconds.
        builder.pingInterval(10000, TimeUnit.MILLISECONDS);
        httpClient = builder.build();

        // The empty-body converter is added before Gson, and Retrofit uses the first factory that
        // returns a converter, so it gets the first chance at each response type.
        retrofit = new Retrofit.Builder()
                .client(httpClient)
                .addConverterFactory(EmptyBodyConverterFactory.INSTANCE)
                .addConverterFactory(GsonConverterFactory.create(JsonUtils.getGson()))
                .baseUrl(ApiHost.getHost() + "/")
                .build();
    }

    /**
     * 使用默认主站域名的 Retrofit
     */
    public static Retrofit getRetrofit() {
        return retrofit;
    }

    /**
     * 使用指定的 baseUrl 创建 Retrofit
     */
    public static Retrofit newRetrofit(String baseUrl) {
        // Unlike the default instance, this one has no empty-body converter, so only Gson converts
        // bodies.
        return new Retrofit.Builder()
                .client(httpClient)
                .addConverterFactory(GsonConverterFactory.create(JsonUtils.getGson()))
                .baseUrl(baseUrl)
                .build();
    }

    public static OkHttpClient getHttpClient() {
        return httpClient;
    }
}
