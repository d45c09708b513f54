/*
 * Exposes one Retrofit endpoint that pages through order information using a change-time cursor
 * and a limit. The service behind it takes its base URL from the current host set and is rebuilt
 * when the host changes.
 */
package com.vallenix.android.zebramath.logistics.api

import com.vallenix.android.zebramath.logistics.data.OrderInfo
import retrofit2.http.GET
import retrofit2.http.Query
import unnamed.ApiCall2
import unnamed.ApiClient
import unnamed.HostSetsManager2

object OrderApi {

    interface OrderService {
        @GET("orders/info")
        fun getOrderList(@Query("cursorChangeTime") cursorChangeTime: Long, @Query("limit") limit: Int): ApiCall2<List<OrderInfo>>
    }

    private val baseUrl: String
        get() = "https://" + HostSetsManager2.getHostSets().getCurrentHost().getHost("conan") +
                "/conan-commerce-order/android/"

    /**
     * The host-change callback replaces this field, so a reference captured earlier keeps the old
     * host.
     */
    var service: OrderService = ApiClient.newRetrofit(unnamed.ApiClient.getRetrofit(), baseUrl).create(OrderService::class.java)

    init {
        // Rebuild the service whenever the host set changes
        HostSetsManager2.addCallback {
            service = ApiClient.newRetrofit(unnamed.ApiClient.getRetrofit(), baseUrl).create(OrderService::class.java)
        }
    }
}
