/*
 * Exposes one Retrofit service for raw GET, PUT and POST requests whose ResponseBody the caller
 * reads itself.
 */
package com.vallenix.android.zebramath.api

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.QueryMap
import retrofit2.http.Url
import unnamed.ApiClient
import unnamed.HostSetsManager

/**
 * 通用HTTP请求接口
 * 适用于不需要解析返回数据的简单请求，
 * 调用方自行处理返回的 ResponseBody。
 */
object CommonApi {
    interface CommonService {
        @GET
        fun get(@Url url: String, @QueryMap paramsMap: Map<String, String>): Call<ResponseBody>

        @PUT
        fun put(@Url url: String, @Body data: Any): Call<ResponseBody>

        @POST
        fun post(@Url url: String, @Body data: Any): Call<ResponseBody>
    }

    @JvmStatic
    val commonService: CommonService by lazy {
        ApiClient.createRetrofit(ApiClient.defaultClient(), HostSetsManager.getApeBaseUrl()).create(CommonService::class.java)
    }
}
