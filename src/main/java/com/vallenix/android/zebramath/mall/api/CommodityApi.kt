/*
 * Wraps a Retrofit service for the commodity endpoints in suspend functions, and rebuilds the
 * service against the current host each time the host set's listener fires. Until that listener
 * has run, service is null, so every call returns null without sending a request. Otherwise
 * await() suspends until the response arrives, and network or HTTP errors propagate to the caller.
 */
package com.vallenix.android.zebramath.mall.api

import com.vallenix.android.zebramath.mall.data.CommodityBundle
import com.vallenix.android.zebramath.mall.data.CommodityBundleMeta
import unnamed.HostManager
import unnamed.HostSetsManager2
import unnamed.Retrofit2
import retrofit2.Call
import retrofit2.await
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

object CommodityApi {
        private interface CommodityService {
        @GET("commodities")
        fun listCommodity(
                @Query("ordinal") ordinal: Int,
                @Query("limit") limit: Int): Call<List<CommodityBundleMeta>>

        @GET("commodities/{commodityId}")
        fun getCommodity(@Path("commodityId") commodityId: Int): Call<CommodityBundle>

        @GET("commodities/bundle/meta")
        fun listCommodityById(@Query("commodityIds") commodityIds: String): Call<List<CommodityBundleMeta>>
    }

    suspend fun listCommodity(index: Int, limit: Int): List<CommodityBundleMeta>? {
        return service?.listCommodity(index, limit)?.await()
    }

    suspend fun getCommodity(id: Int): CommodityBundle? {
        return service?.getCommodity(id)?.await()
    }

    suspend fun listCommodityById(commodityIds: List<Int>): List<CommodityBundleMeta>? {
        // joinToString uses its default ", " separator, so [3, 7] is sent as commodityIds=3, 7.
        return service?.listCommodityById(commodityIds.joinToString())?.await()
    }

    private var service: CommodityService? = null
    @SuppressWarnings("WeakerAccess")
    private val hostSets = HostSetsManager2.Builder().withConanHosts().build()
    /**
     * This block must stay after the hostSets declaration, because object properties initialize in
     * textual order.
     */
    init {
        // Recreate the service whenever the host changes
        CommodityApi.hostSets.setListener { service = Retrofit2().create(CommodityService::class.java, getBaseUrl()) }
        HostManager.getInstance().listener.register(CommodityApi.hostSets)

    }

    /**
     * The endpoint paths in CommodityService are relative and resolve under this prefix.
     */
    private fun getBaseUrl(): String {
        return "https://" + CommodityApi.hostSets.getCurrentHost().getHost("conan") + "/conan-commerce-commodity/android/"
    }
}
