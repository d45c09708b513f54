/*
 * Exposes a Retrofit service that fetches the goodbye-dialog data (`StopServiceData`) from the
 * "conan" host. The object builds the service from `baseUrl` when it is initialized. Its `init`
 * block then registers a listener that rebuilds the service, so calls made after a host change go
 * to the new host.
 */
package com.vallenix.android.zebramath.mission.api

import com.vallenix.android.zebramath.mission.data.StopServiceData
import retrofit2.http.GET
import unnamed.ApiCall
import unnamed.RetrofitFactory
import unnamed.ServerConfig

object StopServiceApi {

    /**
     * Recomputed from `ServerConfig` on every read, so it always reflects the current host.
     */
    val baseUrl: String
        get() = buildBaseUrl()

    private fun buildBaseUrl(): String {
        return "https://" + ServerConfig.getInstance().getHosts().getHost("conan") + "/conan-math-user-mission/android/"
    }

    /**
     * Declared `var` so the host-change listener can swap it. Because this initializer runs before
     * `init`, the service exists before the listener is registered.
     */
    var service: StopServiceService = RetrofitFactory.build(RetrofitFactory.defaultClient(), baseUrl)
            .create(StopServiceService::class.java)

    init {
        // Rebuild the service whenever the host configuration changes
        ServerConfig.addHostChangeListener { service = RetrofitFactory.build(RetrofitFactory.defaultClient(), baseUrl).create(StopServiceService::class.java) }
    }


    interface StopServiceService {
        @GET("goodbye-dialog")
        fun getStopServiceData(): ApiCall<StopServiceData>
    }
}
