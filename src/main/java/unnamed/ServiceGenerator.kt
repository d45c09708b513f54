package unnamed

import okhttp3.OkHttpClient
import retrofit2.Converter
import retrofit2.Retrofit
import java.util.concurrent.TimeUnit

/** Retrofit builders on one OkHttpClient. */
class ServiceGenerator(private val client: OkHttpClient) {

    fun newRetrofitBuilder(baseUrl: String, converterFactory: Converter.Factory): Retrofit.Builder =
            Retrofit.Builder()
                    .client(client)
                    .baseUrl(if (baseUrl.endsWith("/")) baseUrl else "$baseUrl/")
                    .addConverterFactory(converterFactory)

    companion object {
        /** A builder of the app's shared client: its cookies, TLS setup and common query parameters. */
        @JvmStatic
        fun okHttpClientBuilder(): OkHttpClient.Builder = ApiClient2.getHttpClient().newBuilder()

        /** A client for long-lived web sockets, kept alive by pings. */
        @JvmStatic
        fun webSocketClientBuilder(): OkHttpClient.Builder = OkHttpClient.Builder()
                .pingInterval(10, TimeUnit.SECONDS)
                .readTimeout(0, TimeUnit.MILLISECONDS)
    }
}
