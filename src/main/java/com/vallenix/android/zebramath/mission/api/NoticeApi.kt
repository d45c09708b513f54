/*
 * Supplies a Retrofit client that fetches the notice list from the notice module on the current
 * host set. It is recreated when the host set changes, so readers of service or noticeService get
 * a client bound to the new host.
 */
package com.vallenix.android.zebramath.mission.api

import com.vallenix.android.zebramath.mission.data.Notice
import retrofit2.http.GET
import unnamed.ApiCall2
import unnamed.ApiClient
import unnamed.HostSetsManager2

object NoticeApi {
    interface NoticeService {
        @GET("notices")
        fun getNotice() : ApiCall2<List<Notice>>
    }
    /**
     * Re-evaluated on each read, so rebuilds use the host current at that time.
     */
    private val baseUrl : String
        get() {
            return "https://" + HostSetsManager2.hostSets.currentHostSet().getHost("conan") + "/conan-op-notice/android/"
        }

    var service: NoticeService = ApiClient.createRetrofit(ApiClient.defaultClient(), baseUrl).create(NoticeService::class.java)

    val noticeService: NoticeService
        get() = service

    init {
        // Rebuild the service whenever the host set changes
        HostSetsManager2.addCallback{
            service = ApiClient.createRetrofit(ApiClient.defaultClient(), baseUrl).create(NoticeService::class.java)
        }
    }
}
