/*
 * Declares the Retrofit contract for speaking cards: submitting a score, reading the stored result
 * back, and fetching the team's average-star ranking. All three calls are keyed by a long card id.
 * The enclosing class holds no proxy, so a caller must create one from a Retrofit instance.
 */
package com.vallenix.tutor.live.network.api;

import com.vallenix.tutor.live.module.speaking.SpeakingRankBizData;
import com.vallenix.tutor.live.module.speaking.SpeakingScore;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import unnamed.BaseApi;

/**
 * 口语相关接口
 */
public final class SpeakingApi extends BaseApi {
    public interface SpeakingService {
        /**
         * The POST carries no body; the team, score, audio resource id and submit type are all
         * sent as query parameters.
         */
        @POST("/tutor-student-speaking/android/speaking-cards/{cardId}/submit-by-score")
        Call<SpeakingScore> submitSpeakingScore(@Path("cardId") long cardId, @Query("teamId") int teamId,
                                                @Query("score") double score, @Query("audioResourceId") String resourceId, @Query("submitType") int submitType);

        /**
         * Reads the result for the same card and team pair that a submission uses.
         */
        @GET("/tutor-student-speaking/android/speaking-cards/{cardId}/speaking")
        Call<SpeakingScore> getSpeakingResult(@Path("cardId") long cardId, @Query("teamId") int teamId);

        // 获取平均获得星星数
        @GET("/tutor-student-speaking/android/speaking-cards/{cardId}/rooms/{roomId}/teams/{teamId}/team-avg-star-rank")
        Call<SpeakingRankBizData> getSpeakingRank(@Path("cardId") long cardId, @Path("roomId") int roomId,
                                                  @Path("teamId") int teamId);
    }
}
