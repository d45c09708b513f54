/*
 * Exposes a Retrofit service for posting replay watch statistics to the episode gateway; the
 * episode id goes in the URL path and the records in the request body.
 */
package com.vallenix.tutor.live.network.api

import com.vallenix.tutor.live.common.data.BaseData
import com.vallenix.tutor.live.replay.stat.ReplayWatchRecord

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

import unnamed.ApiClient2
import unnamed.BaseApi

class EpisodeGatewayApi : BaseApi() {

    /**
     * Created once per instance; a returned Call sends nothing until executed or enqueued.
     */
    @JvmField
    val service: EpisodeGatewayService = ApiClient2.getRetrofit().create(EpisodeGatewayService::class.java)

    interface EpisodeGatewayService {

        /**
         * Desc.  统计用户视频观看时长
         */
        @POST("/tutor-episode-gateway/android/replay-stats/episodes/{episodeId}/watch-stats")
        fun uploadReplayWatchStat(@Path("episodeId") episodeId: Int, @Body uploadWatchRecordBody: UploadWatchRecordBody): Call<Unit>

    }

    data class UploadWatchRecordBody(val statParamEntries: List<ReplayWatchRecord> = emptyList<ReplayWatchRecord>()) : BaseData()

}
