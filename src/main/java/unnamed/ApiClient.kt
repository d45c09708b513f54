/*
 * Lazily builds process-wide OkHttp clients for HTTP and WebSocket use, plus a ServiceGenerator
 * that shares the HTTP client; createRetrofit adds Gson conversion and RxJava2 call adapters for a
 * given base URL.
 */
package unnamed

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

val defaultOkHttpClient: OkHttpClient by lazy {
    val builder = ServiceGenerator.okHttpClientBuilder()
    // Pandora.get() is called before Pandora.b() supplies the interceptor added to the shared
    // client.
    Pandora.get()
    builder.addInterceptor(Pandora.b()).build()
}

val defaultWebSocketClient: OkHttpClient by lazy {
    ServiceGenerator.webSocketClientBuilder().build()
}

val defaultServiceGenerator: ServiceGenerator by lazy {
    ServiceGenerator(defaultOkHttpClient)
}

fun ServiceGenerator.createRetrofit(baseUrl: String): Retrofit =
        this.newRetrofitBuilder(baseUrl, GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
