// Stand-in for the Pandora in-app debugging inspector (its OkHttp interceptor passes requests through unrecorded).
package unnamed;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public final class Pandora {
    private static final Pandora INSTANCE = new Pandora();

    public static Pandora get() {
        return INSTANCE;
    }

    /** The inspector's network interceptor. */
    public static Interceptor b() {
        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                return chain.proceed(chain.request());
            }
        };
    }
}
