/*
 * Creates three shared OkHttp clients when the class is first initialized. signedClient appends a
 * sign query parameter to each request, decryptedClient decodes successful response bodies with
 * Apetex, and signedDecryptedClient does both. Each static block starts from its own
 * Retrofit2.newClientBuilder, so the three clients do not share interceptors. The sign is computed
 * from the request path, a salt from SignSaltHolder and the server time offset from ServerTime.
 */
package unnamed;

import com.vallenix.android.apetex.Apetex;
import com.vallenix.android.solar.util.RequestEncoder;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public abstract class HttpClients {

    /** HTTP scheme, for concatenating URL */
    public static String httpScheme = "https://";
    /** WebSocket scheme, for concatenating URL */
    public static String wsScheme = "wss://";

    public static OkHttpClient signedClient;

    public static OkHttpClient decryptedClient;

    public static OkHttpClient signedDecryptedClient;

    private static void addSigningInterceptor(OkHttpClient.Builder okBuilder) {
        okBuilder.interceptors().add(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                HttpUrl httpUrl = request.url();
                NetworkLogger networkLogger = NetworkLogger.getInstance();
                String path = httpUrl.encodedPath();
                // Integer division truncates toward zero: a delta of 2500 gives 2, and -2500 gives
                // -2.
                int timeOffset = (int) (ServerTime.getInstance().getTimeDelta() / 1000);
                // SignSaltHolder.saltSource must be set before the first request on a signing
                // client, or this line throws NullPointerException.
                String key = SignSaltHolder.getInstance().saltSource.getSalt();
                String sign = RequestEncoder.encode(MainThread2.getAppContext(), path, key,
                        timeOffset);
                Logger3.debug(networkLogger, String.format("path: %s, offset: %d, sign: %s",
                        path, Integer.valueOf(timeOffset), sign));
                if (StringUtils.isNotBlank(sign)) {
                    httpUrl = httpUrl.newBuilder()
                            .addQueryParameter("sign", sign)
                            .build();
                    if (httpUrl != null) {
                        request = request.newBuilder().url(httpUrl).build();
                    }
                }
                return chain.proceed(request);
            }
        });
    }

    private static void addDecryptInterceptor(OkHttpClient.Builder okBuilder) {
        okBuilder.interceptors().add(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Response response = chain.proceed(chain.request());
                if (response.isSuccessful()) {
                    ResponseBody body = response.body();
                    // bytes() consumes and closes the one-shot body, so each branch below must
                    // return a new body built from these bytes or from the decoded string.
                    byte[] bytes = body.bytes();
                    String responseString = null;
                    try {
                        responseString = Apetex.decode(ByteArrayUtils.convert(bytes));
                        if (StringUtils.isNotBlank(responseString)) {
                            body = ResponseBody.create(body.contentType(), responseString);
                            return response.newBuilder().body(body).build();
                        } else {
                            Logger3.error("decrypt failed", "blank");
                        }
                    } catch (Throwable e) {
                        Logger3.error("decrypt failed", e);
                    }
                    // Fall back to the raw, undecrypted body
                    body = ResponseBody.create(body.contentType(), bytes);
                    return response.newBuilder().body(body).build();
                }
                // Responses with a code outside 200 to 299 pass through untouched, their body
                // unread.
                return response;
            }
        });
    }

    static {
        OkHttpClient.Builder okBuilder = Retrofit2.newClientBuilder();
        addSigningInterceptor(okBuilder);
        signedClient = okBuilder.build();
    }

    static {
        OkHttpClient.Builder okBuilder = Retrofit2.newClientBuilder();
        addDecryptInterceptor(okBuilder);
        decryptedClient = okBuilder.build();
    }

    static {
        OkHttpClient.Builder okBuilder = Retrofit2.newClientBuilder();
        addSigningInterceptor(okBuilder);
        // Signing is added first, so it rewrites the request before decryption proceeds, and
        // decryption replaces the response body before signing returns it.
        addDecryptInterceptor(okBuilder);
        signedDecryptedClient = okBuilder.build();
    }
}
