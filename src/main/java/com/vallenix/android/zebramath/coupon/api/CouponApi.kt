/*
 * Creates the coupon Retrofit service from the current conan host and swaps in a new one inside a
 * HostSetsManager callback, so callers should read couponService at use time rather than keep a
 * copy.
 */
package com.vallenix.android.zebramath.coupon.api

import com.vallenix.android.zebramath.coupon.data.Coupon
import retrofit2.http.GET
import retrofit2.http.Path
import unnamed.ApiCall2
import unnamed.ApiClient
import unnamed.HostSetsManager
import unnamed.UserSession

/**
 * 优惠券Api
 */
object CouponApi {

    var couponService: CouponService

    init {
        this.couponService = ApiClient.buildRetrofit(ApiClient.defaultClient(), buildBaseUrl()).create(CouponService::class.java)

        // 域名配置回调时重新创建 service。
        HostSetsManager.addCallback {
            this.couponService = ApiClient.buildRetrofit(ApiClient.defaultClient(), buildBaseUrl()).create(CouponService::class.java)
        }

    }

    private fun buildBaseUrl(): String {
        val baseUrlPrefix = HostSetsManager.getHostSets().getCurrentHostSet().getHost("conan")
        return "https://$baseUrlPrefix/conan-commerce-coupon/android/"
    }

    interface CouponService {
        /**
         * 优惠券列表查询
         */
        @GET("users/{userId}/coupons")
        fun getCoupons(@Path("userId") userId: Int = UserSession.instance.userId): ApiCall2<List<Coupon>>
    }
}
