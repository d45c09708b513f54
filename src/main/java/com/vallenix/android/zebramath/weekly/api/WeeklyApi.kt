/*
 * Builds the Retrofit service for weekly analysis reports against the host looked up under
 * "conan", and replaces it with a rebuilt service whenever HostSetsManager reports a change. The
 * base URL getter is evaluated on each build, so every rebuild uses the current host.
 */
package com.vallenix.android.zebramath.weekly.api

import com.vallenix.android.zebramath.weekly.data.WeeklyAnalysisReportList
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import unnamed.ApiCall
import unnamed.ApiClient
import unnamed.HostSetsManager
import unnamed.UserSession

object WeeklyApi {
    interface WeeklyService {
        /**
         * userId defaults to the session user and cursorId to 0, but limit has no default and must
         * always be passed.
         */
        @GET("users/{userId}/weekly-analysis-report")
        fun getWeeklyList(@Path("userId") userId: Int = UserSession.instance.userId,
                          @Query("cursorId") cursorId: Long = 0L,
                          @Query("limit") limit: Int): ApiCall<WeeklyAnalysisReportList>
    }

    private val baseUrl: String
        get() {
            var baseUrl = "https://" + HostSetsManager.getHostSets().currentHost.getHost("conan")
            baseUrl += "/conan-math-user-mission/android/"
            return baseUrl
        }

    /**
     * Callers should read this property at each call rather than keep a copy, since the host
     * callback replaces it.
     */
    var weeklyService: WeeklyService = ApiClient.withBaseUrl(ApiClient.getRetrofit(), baseUrl).create(WeeklyService::class.java)

    init {
        // Rebuild the service whenever the host manager notifies a change
        HostSetsManager.addCallback { weeklyService = ApiClient.withBaseUrl(ApiClient.getRetrofit(), baseUrl).create(WeeklyService::class.java) }
    }

}
