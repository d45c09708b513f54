/*
 * Resolves the API root, bucket name and bucket host for object storage from the current host set,
 * and keeps a Retrofit client for fetching STS tokens. The init block registers entries for four
 * environment types, builds the host sets and hands them to the shared HostManager. Whenever the
 * host sets notify their listener, service is rebuilt against getPrefix(). service is null until
 * that listener has run. Each URL getter reads the current host on every access, so it follows a
 * host switch.
 */
package com.vallenix.android.zebramath.oss

import com.zensazo.android.common.network.api.BaseApi
import com.zensazo.android.common.network.host.HostSets
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query
import unnamed.ApiClient
import unnamed.HostManager
import unnamed.HostSetsConfig
import unnamed.HttpClients
import unnamed.Logger
import unnamed.UrlUtils
import java.net.MalformedURLException

object OSSApi :BaseApi  {
    var service: Service? = null

    private val hostSets: HostSets

    init {
        // The ?. calls skip any environment type the builder has no set for; only OL gets a
        // bucket_alt entry.
        val builder = HostSetsConfig.Builder()
        builder.sets[HostSets.Type.DEV.getName()]?.addPlainEntry("ke", "localhost:18443")
        builder.sets[HostSets.Type.TST.getName()]?.addPlainEntry("ke", "localhost:18443")
        builder.sets[HostSets.Type.PRE.getName()]?.addPlainEntry("ke", "api.example")
        builder.sets[HostSets.Type.OL.getName()]?.addPlainEntry("ke", "api.example")
        builder.sets[HostSets.Type.DEV.getName()]?.addHiddenEntry("bucket", "assets-test")
        builder.sets[HostSets.Type.TST.getName()]?.addHiddenEntry("bucket", "assets-test")
        builder.sets[HostSets.Type.PRE.getName()]?.addHiddenEntry("bucket", "assets-prod")
        builder.sets[HostSets.Type.OL.getName()]?.addHiddenEntry("bucket", "assets-prod")
        builder.sets[HostSets.Type.DEV.getName()]?.addHiddenEntry("bucket_host", "localhost:18443")
        builder.sets[HostSets.Type.TST.getName()]?.addHiddenEntry("bucket_host", "localhost:18443")
        builder.sets[HostSets.Type.PRE.getName()]?.addHiddenEntry("bucket_host", "assets-prod.example")
        builder.sets[HostSets.Type.OL.getName()]?.addHiddenEntry("bucket_host", "assets-prod.example")
        builder.sets[HostSets.Type.OL.getName()]?.addHiddenEntry("bucket_alt", "assets-prod2.example")
        hostSets = builder.build()

        // getPrefix is read when the listener runs, so the new client's base URL uses the host
        // current at that moment.
        hostSets.setListener {
            service = ApiClient.createRetrofit(ApiClient.getDefaultClient(), getPrefix()).create(Service::class.java)
        }

        HostManager.getInstance().listener.setHostSource(hostSets)
    }

    private val rootUrl: String
        get() = HttpClients.httpScheme + hostSets.getCurrentHost().getHost("ke")

    val bucket: String
        get() = hostSets.getCurrentHost().getHost("bucket")

    /**
     * Public object URL for key; under PRE, key a/b.png gives httpScheme +
     * assets-prod.example/a/b.png, with the key appended as given.
     */
    fun getUrl(key: String): String {
        return HttpClients.httpScheme + hostSets.getCurrentHost().getHost("bucket_host") + "/" + key
    }

    /**
     * Swaps the host of a bucket URL for bucket_alt; returns null if url lacks bucketUrlPrefix, no
     * alternate host is found, or replaceHost throws MalformedURLException (which is logged).
     */
    fun getAlternateUrl(url: String): String? {
        if (url.startsWith(bucketUrlPrefix)) {
            val alternateBucketHost = alternateBucketHost ?: return null
            try {
                return UrlUtils.replaceHost(url, alternateBucketHost)
            } catch (mue: MalformedURLException) {
                Logger.error(OSSApi::class.java, mue)
            }
        }

        return null
    }

    private val bucketUrlPrefix: String
        get() = HttpClients.httpScheme + hostSets.getCurrentHost().getHost("bucket")

    //如果没有配bucket_alt，返回null
    private val alternateBucketHost: String?
        get() {
            var alter: String? = null
            // Catching Throwable means any failure of the lookup, not only a missing key, ends as
            // null.
            try {
                alter = hostSets.getCurrentHost().getHost("bucket_alt")
            } catch (e: Throwable) {
            }

            return alter
        }

    /**
     * Under TST this gives httpScheme + localhost:18443/oss-server/api/, the Retrofit base URL.
     */
    fun getPrefix(): String {
        return "$rootUrl/oss-server/api/"
    }

    fun getServiceName(): String {
        return "conan-math"
    }

    interface Service {
        /**
         * Resolved against getPrefix, so the request goes to the prefix plus sts with bucket,
         * serviceName and key as query parameters.
         */
        @GET("sts")
        fun getOSSStsToken(
            @Query("bucket") bucket: String,
            @Query("serviceName") serviceName: String,
            @Query("key") key: String
        ): Call<OSSStsToken>
    }

}
