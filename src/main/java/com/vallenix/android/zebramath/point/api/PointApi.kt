/*
 * Exposes the growth point endpoints as a Retrofit service whose base URL uses the current "conan"
 * host from the host sets. The service is built when the object initializes and replaced by a
 * host-set callback, so callers should read pointService at each use instead of keeping a
 * reference. Each endpoint puts the user id in the path, defaulting to UserSession.userId.
 */
package com.vallenix.android.zebramath.point.api

import com.vallenix.android.zebramath.point.data.Point
import com.vallenix.android.zebramath.point.data.PointAdd
import com.vallenix.android.zebramath.point.data.PointRecord
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import unnamed.ApiCall2
import unnamed.HostSetsManager2
import unnamed.UserSession
import unnamed.ApiClient

object PointApi {

    private fun buildBaseUrl() =
        "https://${HostSetsManager2.getHostSets().currentHostSet().getHost("conan")}" +
                "/conan-growth-point/android/"

    fun getBaseUrl() = buildBaseUrl()

    var pointService: PointService =
            ApiClient.withBaseUrl(ApiClient.getRetrofit(), buildBaseUrl())
                    .create(PointService::class.java)

    // Rebuild the service whenever the host sets change
    init {
        // Replaces the service with one bound to the new host; call objects created earlier keep
        // the old base URL.
        HostSetsManager2.addCallback {
            pointService = ApiClient.withBaseUrl(ApiClient.getRetrofit(), getBaseUrl()).create(PointService::class.java)
        }
    }

    interface PointService {

        @PUT("users/{userId}/points")
        fun addPoint(
                @Path("userId") userId: Int = UserSession.userId,
                @Body pointAdd: PointAdd
        ): ApiCall2<Point>

        @GET("users/{userId}/points")
        fun getPoint(
                @Path("userId") userId: Int = UserSession.userId
        ): ApiCall2<Point>

        @GET("users/{userId}/points/records")
        fun getPointRecord(
                @Path("userId") userId: Int = UserSession.userId,
                @Query("cursorTime") cursorTime: Long,
                @Query("limit") limit: Int
        ): ApiCall2<List<PointRecord>>
    }
}
