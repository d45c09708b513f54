/*
 * Supplies a Retrofit client that fetches the current user's share activity link from the growth
 * share module. The client is built from the current host set and replaced by a host set callback,
 * so reading service or shareActivityService each time yields a client for the latest host.
 */
package com.vallenix.android.zebramath.mission.api

import com.vallenix.android.zebramath.mission.data.ShareActivityLink
import retrofit2.http.GET
import retrofit2.http.Path
import unnamed.ApiCall2
import unnamed.ApiClient
import unnamed.HostSetsManager2
import unnamed.UserSession

object ShareActivityApi {

    interface ShareActivityService {
        /**
         * When userId is omitted it is read from the session at call time.
         */
        @GET("users/{userId}/share-activity/link")
        fun getShareActivityLink(@Path("userId") userId: Int = UserSession.instance.userId): ApiCall2<ShareActivityLink>
    }

    private val baseUrl : String
        get() {
            return "https://" + HostSetsManager2.hostSets.currentHostSet().getHost("conan") + "/conan-growth-share/android/"
        }

    var service: ShareActivityService = ApiClient.createRetrofit(ApiClient.defaultClient(), baseUrl).create(ShareActivityService::class.java)

    val shareActivityService: ShareActivityService
        get() = service

    init {
        // Rebuild the service whenever the host set changes
        HostSetsManager2.addCallback{
            service = ApiClient.createRetrofit(ApiClient.defaultClient(), baseUrl).create(ShareActivityService::class.java)
        }
    }
}
