package com.vallenix.tutor.live.module.download

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Url

/**
 * Retrofit service that sends a GET to a full URL given per call and returns the raw response
 * body.
 */
interface OSSResourceService {
    @GET
    fun downloadOSSResource(@Url resourceUrl: String): Call<ResponseBody>
}
