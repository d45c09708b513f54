/*
 * Declares the Retrofit endpoints for a rank by key and version and for one member's entry in a
 * rank. The base URL comes from the app config, or from a random LiveRankUrls choice when the
 * config value is empty.
 */
package com.vallenix.tutor.live.module.liverank

import com.vallenix.tutor.live.helper.LiveAppConfigHelper
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import unnamed.LiveRankUrls
import unnamed.ApiClient2 as RetrofitHolder
import unnamed.StrUtils

/**
 * 排行榜接口
 */
class LiveRankApi {


    interface RankService {
        /**
         * 获取榜单
         */
        @GET("/tutor-live-rank/android/ranks/{rankKey}")
        fun getRank(@Path("rankKey") rankKey: String,
                    @Query("rankVersion") rankVersion: Int
        ): Call<LiveRank>

        /**
         * 获取排行榜指定成员名次
         */
        @GET("/tutor-live-rank/android/ranks/{rankKey}/members/{member}")
        fun getRankMember(@Path("rankKey") rankKey: String,
                          @Path("member") member: Int
        ): Call<LiveRankItem>
    }

    /**
     * Lazy builds the service once, on first access per instance, so the base URL chosen then
     * stays fixed even if the config changes later.
     */
    val service: RankService by lazy {
        val rankBaseUrl = LiveAppConfigHelper.getRankBaseUrl()
        var baseUrl = if (StrUtils.isEmpty(rankBaseUrl)) LiveRankUrls.randomBaseUrl() else rankBaseUrl
        RetrofitHolder.newRetrofit(baseUrl).create(RankService::class.java)
    }

}
