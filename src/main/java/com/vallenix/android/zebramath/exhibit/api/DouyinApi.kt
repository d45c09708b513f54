/*
 * Holds the Retrofit service for Douyin videos, with its base URL tied to the current host set.
 * Host changes reach DouyinHostListener, which rebuilds douyinService. Until that first happens,
 * douyinService is unset and reading it throws.
 */
package com.vallenix.android.zebramath.exhibit.api

import com.vallenix.android.zebramath.exhibit.data.Video
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PUT
import unnamed.HostSetsConfig
import unnamed.HostManager

object DouyinApi {

    private val hostSets = HostSetsConfig.Builder().withDefaultHosts().build()

    /**
     * Relies on hostSets being declared above, because initialisers and init blocks run in
     * declaration order.
     */
    init {
        hostSets.setOnHostChangedListener(DouyinHostListener)

        HostManager.getInstance().listener.register(hostSets)
    }

    lateinit var douyinService: DouyinService

    /**
     * Recomputed on every read, so it always uses whichever conan host is current.
     */
    val baseUrl: String get() = "https://" + hostSets.getCurrentHostSet().getHost("conan") + "/conan-english-moment/android/"

    /**
     *  抖音视频详情与点赞接口
     **/
    interface DouyinService {

        @GET("videos/{videoId}?likeUsersNeeded=true")
        fun fetchVideoDetail(@retrofit2.http.Path("videoId") videoId: Long): Call<Video>


        @PUT("videos/{videoId}/like/")
        fun like(@retrofit2.http.Path("videoId") videoId: Long): Call<ResponseBody>

        @DELETE("videos/{videoId}/like/")
        fun dislike(@retrofit2.http.Path("videoId") videoId: Long): Call<ResponseBody>
    }
}
