/*
 * Declares Retrofit endpoints for commodities, lesson success info and orders, and holds a service
 * bound to a base URL built from the current host set. A callback registered with HostSetsManager
 * rebuilds the service, so callers should read commodityService on each use instead of keeping a
 * reference.
 */
package com.vallenix.android.zebramath.lesson.api

import com.vallenix.android.zebramath.lesson.data.CommodityDetail
import com.vallenix.android.zebramath.lesson.data.Lesson
import com.vallenix.android.zebramath.payment.data.Order
import com.vallenix.android.zebramath.payment.data.PurchaseSuccess
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import unnamed.ApiCall
import unnamed.ApiClient
import unnamed.HostSetsManager

object LessonApi {

    interface CommodityService {

        @GET("commodities")
        fun getLessons(): ApiCall<List<Lesson>>

        @GET("commodities/{commodityId}")
        fun getCommodityDetail(@Path("commodityId")
                               commodityId: Int): ApiCall<CommodityDetail>

        /**
         * This and createOrder return plain Retrofit Calls, not ApiCall.
         */
        @GET("lessons/{lessonId}/success-info")
        fun getSuccessInfo(@Path("lessonId")
                           lessonId: Int): Call<PurchaseSuccess>

        @POST("orders")
        fun createOrder(@Body order: Order): Call<Order>
    }

    /**
     * Recomputed on each read, so it follows the host current at that moment.
     */
    val baseUrl: String
        get() = buildBaseUrl()

    private fun buildBaseUrl(): String {
        return "https://" + HostSetsManager.getHostSets().currentHost.getHost("conan") + "/conan-math-order/android/"
    }

    /**
     * A var so the init callback can swap in a new instance.
     */
    var commodityService = ApiClient
            .retrofitFor(ApiClient.defaultRetrofit(), buildBaseUrl())
            .create(CommodityService::class.java)

    init {
        // 回调时按当前地址重新创建 service
        HostSetsManager.addCallback {
            commodityService = ApiClient
                    .retrofitFor(ApiClient.defaultRetrofit(), baseUrl)
                    .create(CommodityService::class.java)
        }

    }
}
