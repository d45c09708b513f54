/*
 * Holds a Retrofit client for the splash endpoint, with the base URL taken from the current host
 * set's conan host. The property initializer builds the first client, then the init block
 * registers a callback. Later host-set changes replace service, so callers should read it each
 * time instead of keeping a reference.
 */
package com.vallenix.android.zebramath.splash.api

import com.vallenix.android.zebramath.splash.data.Splash
import retrofit2.http.GET
import retrofit2.http.Query
import unnamed.ApiClient
import unnamed.HostSetsManager2

object SplashApi {
    var service: SplashService = ApiClient.buildRetrofit(ApiClient.getClient(), buildBaseUrl())
            .create(SplashService::class.java)

    init {
        // Rebuild the service whenever the host sets change
        HostSetsManager2.addCallback {
            service = ApiClient.buildRetrofit(ApiClient.getClient(), baseUrl)
                    .create(SplashService::class.java)
        }
    }

    val baseUrl: String
        get() = buildBaseUrl()

    /**
     * The host set is read on every call, so baseUrl follows the current selection.
     */
    private fun buildBaseUrl() = "https://${HostSetsManager2.getHostSets().getCurrentHostSet().getHost("conan")}/conan-splash/android/"

    interface SplashService {
        @GET("splash")
        suspend fun getSplash(
                @Query("sizeRatio") sizeRatio: String
        ): Splash?
    }
}
