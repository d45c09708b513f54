/*
 * Every getter returns one lazily built Retrofit, and every rebasing alias ends in createRetrofit.
 * That method copies a Retrofit's client, converters and call adapters and sets a new base url on
 * the copy.
 */
package unnamed

import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The API holders' Retrofit factory: one default Retrofit on the app's shared OkHttpClient
 * (cookies, common query parameters) with Gson and RxJava2, re-based per service url.
 */
object ApiClient {
    /**
     * Built on first access, so ApiHost.getHost() is read once; a host change after that does not
     * reach this instance.
     */
    private val defaultRetrofit: Retrofit by lazy { retrofitOn(ApiClient2.getHttpClient()) }

    private fun retrofitOn(client: OkHttpClient): Retrofit = Retrofit.Builder()
            .client(client)
            .addConverterFactory(GsonConverterFactory.create(JsonUtils.getGson()))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .baseUrl(ApiHost.getHost() + "/")
            .build()

    @JvmStatic
    fun defaultClient(): Retrofit = defaultRetrofit

    @JvmStatic
    fun getClient(): Retrofit = defaultRetrofit

    @JvmStatic
    fun getDefaultClient(): Retrofit = defaultRetrofit

    @JvmStatic
    fun getRetrofit(): Retrofit = defaultRetrofit

    @JvmStatic
    fun defaultRetrofit(): Retrofit = defaultRetrofit

    @JvmStatic
    fun getHttpClient(): OkHttpClient = ApiClient2.getHttpClient()

    /** The base Retrofit's client, converters and adapters under another base url. */
    @JvmStatic
    fun createRetrofit(base: Retrofit, baseUrl: String): Retrofit = base.newBuilder().baseUrl(withSlash(baseUrl)).build()

    /**
     * Builds a complete Retrofit on the current ApiHost first and only then rebases it, so ApiHost
     * is read here as well.
     */
    @JvmStatic
    fun createRetrofit(client: OkHttpClient, baseUrl: String): Retrofit = createRetrofit(retrofitOn(client), baseUrl)

    @JvmStatic
    fun buildRetrofit(base: Retrofit, baseUrl: String): Retrofit = createRetrofit(base, baseUrl)

    @JvmStatic
    fun withBaseUrl(base: Retrofit, baseUrl: String): Retrofit = createRetrofit(base, baseUrl)

    @JvmStatic
    fun newRetrofit(base: Retrofit, baseUrl: String): Retrofit = createRetrofit(base, baseUrl)

    @JvmStatic
    fun build(base: Retrofit, baseUrl: String): Retrofit = createRetrofit(base, baseUrl)

    @JvmStatic
    fun create(base: Retrofit, baseUrl: String): Retrofit = createRetrofit(base, baseUrl)

    @JvmStatic
    fun retrofitFor(base: Retrofit, baseUrl: String): Retrofit = createRetrofit(base, baseUrl)

    /**
     * Retrofit rejects a base url without a trailing slash; a url ending in /v2 becomes /v2/ and
     * one already ending in / is kept as is.
     */
    private fun withSlash(url: String) = if (url.endsWith("/")) url else "$url/"
}
