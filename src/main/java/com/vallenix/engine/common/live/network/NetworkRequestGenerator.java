/*
 * Builds one OkHttp client and a Retrofit instance on it for a fixed base URL, converting JSON
 * with GsonHelper's deserializer and keeping cookies through the default CookieHandler. An
 * interceptor appends device and app query parameters to each request unless the opt-out header is
 * set, and it strips that header before sending. customRetrofit reuses the same client, so its
 * requests pass through the same interceptor and cookie jar.
 */
package com.vallenix.engine.common.live.network;

import com.vallenix.engine.common.helper.GsonHelper;
import com.vallenix.engine.common.util.DataUtils;

import java.io.IOException;
import java.net.CookieHandler;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.JavaNetCookieJar;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class NetworkRequestGenerator {

    public static final String HEADER_KEY_IGNORE_COMMON_PARAMS = "Ignore-Common-Params";
    /**
     * Name and value joined by a colon, the form Retrofit's header annotations take, so a service
     * method can opt out of the common parameters.
     */
    public static final String HEADER_IGNORE_COMMON_PARAMS = HEADER_KEY_IGNORE_COMMON_PARAMS + ":true";

    private OkHttpClient sGeneralClient;
    private Retrofit sGeneralRetrofit;

    public NetworkRequestGenerator(final String platform,
                                   final String model,
                                   final String UDID,
                                   final int productId,
                                   final String appVersion,
                                   int userType,
                                   String baseUrl) {

        OkHttpClient.Builder clientBuilder = new OkHttpClient()
                .newBuilder()
                .cookieJar(new JavaNetCookieJar(CookieHandler.getDefault()));
        clientBuilder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                // Only the value "true", in any letter case, skips the parameters; a missing
                // header or any other value adds them.
                if (!("true".equalsIgnoreCase(request.header(HEADER_KEY_IGNORE_COMMON_PARAMS)))) {
                    // productId is sent as its decimal string, and userType is sent as converted
                    // by DataUtils.getUserType, not as the raw int.
                    HttpUrl url = request.url().newBuilder()
                            .addQueryParameter("platform", platform)
                            .addQueryParameter("UDID", UDID)
                            .addQueryParameter("model", model)
                            .addQueryParameter("version", appVersion)
                            .addQueryParameter("_productId", String.valueOf(productId))
                            .addQueryParameter("userType", DataUtils.getUserType(userType))
                            .build();
                    // 添加参数
                    request = request.newBuilder().url(url).build();
                }


                // The header is removed whether or not it was present, so it steers only this
                // interceptor and never reaches the server.
                return chain.proceed(
                        // 删除header  忽略添加普通参数
                        request.newBuilder().removeHeader(HEADER_KEY_IGNORE_COMMON_PARAMS).build());
            }
        });
        // OkHttp sends a ping every 10 seconds on HTTP/2 and web socket connections.
        clientBuilder.pingInterval(10000, TimeUnit.MILLISECONDS);
        sGeneralClient = clientBuilder.build();
        // Retrofit needs a base URL ending in "/", which the appended slash supplies.
        sGeneralRetrofit = new Retrofit.Builder()
                .client(sGeneralClient)
                .addConverterFactory(GsonConverterFactory.create(GsonHelper.getDeserializer()))
                .baseUrl(checkUrl(baseUrl) + "/")
                .build();
    }

    private String checkUrl(String baseUrl) {
        if (!baseUrl.startsWith("http")) {
            return "http://" + baseUrl;
        }
        return baseUrl;
    }

    public final Retrofit generalRetrofit() {
        return sGeneralRetrofit;
    }

    public final Retrofit customRetrofit(String baseUrl) {

        // Unlike the constructor, baseUrl is used as given here, so it must already have a scheme
        // and end in "/".
        return new Retrofit.Builder()
                .client(sGeneralClient)
                .addConverterFactory(GsonConverterFactory.create(GsonHelper.getDeserializer()))
                .baseUrl(baseUrl)
                .build();

    }

    public final OkHttpClient getClient() {
        return sGeneralClient;
    }

}
