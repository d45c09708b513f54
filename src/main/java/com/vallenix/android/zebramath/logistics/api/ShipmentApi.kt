/*
 * Exposes one Retrofit endpoint that pages shipments by a cursor id and a limit and filters them
 * by lesson id. The service's base URL is recomputed from the current host set each time it is
 * rebuilt.
 */
package com.vallenix.android.zebramath.logistics.api

import com.vallenix.android.zebramath.logistics.data.Shipment
import retrofit2.http.GET
import retrofit2.http.Query
import unnamed.ApiCall2
import unnamed.ApiClient
import unnamed.HostSetsManager2

object ShipmentApi{

    interface ShipmentService {
        /**
         * All three arguments go out as query parameters and none has a default, so every call
         * must pass cursorId, limit and lessonId.
         */
        @GET("shipments")
        fun getShipments(@Query("cursorId") cursorId: Int,
                         @Query("limit") limit: Int,
                         @Query("lessonId") lessonId: Int,
        ): ApiCall2<List<Shipment>>
    }

    private val baseUrl: String
        get() = "https://" + HostSetsManager2.getHostSets().getCurrentHost().getHost("conan") +
                "/conan-commerce-shipment/android/"

    var service: ShipmentService = ApiClient.newRetrofit(unnamed.ApiClient.getRetrofit(), baseUrl).create(ShipmentService::class.java)

    init {
        // Rebuild the service whenever the host set changes
        HostSetsManager2.addCallback {
            service = ApiClient.newRetrofit(unnamed.ApiClient.getRetrofit(), baseUrl).create(ShipmentService::class.java)
        }
    }
}
