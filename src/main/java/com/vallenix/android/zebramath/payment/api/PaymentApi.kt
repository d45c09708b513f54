/*
 * Exposes a Retrofit order service whose base URL comes from the configured host, and swaps in a
 * new service when the host changes. A caller that keeps its own reference to orderService keeps
 * the old base URL.
 */
package com.vallenix.android.zebramath.payment.api

import com.vallenix.android.zebramath.payment.data.Payment
import com.vallenix.android.zebramath.payment.data.PrepayResponse
import com.zensazo.android.common.network.api.BaseApi
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import unnamed.ServerConfig
import unnamed.HostManager
import unnamed.RetrofitFactory

object PaymentApi : BaseApi {
    /**
     * Built at object init from the prefix at that moment. Prefix and rootUrl are getters without
     * backing fields, so reading them here, before their declarations, already gives the current
     * host.
     */
    var orderService: OrderService = RetrofitFactory.createRetrofit(RetrofitFactory.defaultClient(), prefix).create(OrderService::class.java)

    init {
        // Rebuild the service with the current prefix whenever the callback fires
        ServerConfig.addHostChangeListener {
            orderService = RetrofitFactory.createRetrofit(RetrofitFactory.defaultClient(), prefix).create(OrderService::class.java)
        }
    }

    val prefix: String get() = rootUrl + "/conan-commerce-order/android/"
    private val rootUrl: String get() = "https://" + ServerConfig.getHosts().getHost("conan")

    interface OrderService {

        @POST("payment/prepay")
        fun prepay(@Body payment: Payment): Call<PrepayResponse>


        // The argument fills {paymentId}, so 42 requests payment/42/result.
        @GET("payment/{paymentId}/result")
        fun getPayment(@Path("paymentId") paymentId: Int): Call<Payment>
    }
}
