package unnamed

import okhttp3.OkHttpClient

/** OkHttp clients for plain file downloads (no API cookies or common parameters). */
object HttpClientProvider {
    @JvmStatic
    fun newBuilder(): OkHttpClient.Builder = OkHttpClient.Builder()
}
