/*
 * Builds a shared Retrofit client for episode video metadata and raw file downloads. The companion
 * holds one OkHttpClient whose interceptor wraps every response body in ProgressResponseBody. That
 * body reports to a single listener, which fans each update out to progressListeners. Each
 * ForeignVideoApi instance lazily creates its own service proxy over the shared Retrofit.
 */
package com.vallenix.tutor.live.module.foreignvideo.api

import com.vallenix.tutor.live.module.foreignvideo.data.CtrlCommand
import com.vallenix.tutor.live.module.foreignvideo.data.TranscodedVideoIds
import com.vallenix.tutor.live.module.foreignvideo.data.VideoInfo
import java.util.concurrent.CopyOnWriteArrayList
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Path
import retrofit2.http.Url
import unnamed.ApiClient2
import unnamed.ApiHost
import unnamed.BaseApi
import unnamed.EmptyBodyConverterFactory
import unnamed.JsonUtils
import unnamed.ProgressListener
import unnamed.ProgressResponseBody

class ForeignVideoApi : BaseApi() {

    companion object {
        /**
         * Copy-on-write lets listeners be added or removed while onProgress is iterating on a
         * network thread, without a ConcurrentModificationException.
         */
        val progressListeners = CopyOnWriteArrayList<ProgressListener>()

        private val progressListener = object : ProgressListener {
            override fun onProgress(bytesRead: Long, contentLength: Long, done: Boolean) {
                progressListeners.forEach {
                    it.onProgress(bytesRead, contentLength, done)
                }
            }
        }

        val okHttpClient: OkHttpClient by lazy {
            ApiClient2.getHttpClient().newBuilder()
                    .addInterceptor(object : Interceptor {
                        override fun intercept(chain: Interceptor.Chain): Response {
                            val originalResponse = chain.proceed(chain.request())
                            return originalResponse.newBuilder()
                                    .body(ProgressResponseBody(originalResponse.body(), progressListener))
                                    .build()
                        }
                    }).build()
        }
        val retrofit: Retrofit by lazy {
            Retrofit.Builder()
                    .client(okHttpClient)
                    .addConverterFactory(EmptyBodyConverterFactory)
                    .addConverterFactory(GsonConverterFactory.create(JsonUtils.getGson()))
                    .baseUrl("${ApiHost.getHost()}/")
                    .build()
        }
    }

    val service: ForeignVideoService by lazy {
        retrofit.create(ForeignVideoService::class.java)
    }

    /**
     * Returns an unexecuted Call, so the caller chooses between execute and enqueue.
     */
    fun getTranscodedVideoIds(id: Int) = service.requestTranscodedVideoIds(id)

    fun getFile(url: String) = service.getFile(url)

    interface ForeignVideoService {
        companion object

        // 获取当前课程转码视频ID信息
        @GET("tutor-student-episode/android/episode/{episodeId}/transcodedVideoIds")
        fun requestTranscodedVideoIds(@Path("episodeId") episodeId: Int): Call<TranscodedVideoIds>

        // Http请求视频文件信息
        @Headers("Ignore-Common-Params:true")
        @GET
        fun requestVideoInfoFromCdn(@Url httpUrl: String): Call<VideoInfo>

        // http请求文件
        @Headers("Ignore-Common-Params:true")
        @GET
        fun getFile(@Url httpUrl: String): Call<ResponseBody>

        // 获取课程控制命令列表
        @GET("tutor-student-episode/android/episode/{episodeId}/ctrlCommands")
        fun getCtrlCommands(@Path("episodeId") episodeId: Int): Call<List<CtrlCommand>>

        // 根据请求视频ID请求视频信息
        @GET("tutor-student-episode/android/transcodedVideos/{transcodedVideoId}")
        fun requestVideoInfoById(@Path("transcodedVideoId") id: Long): Call<VideoInfo>
    }
}
