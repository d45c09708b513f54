/*
 * Exposes four reward and ranking GET endpoints through a Retrofit proxy built from the shared
 * instance returned by ApiClient2.getRetrofit(). Callers read rewardService and execute or enqueue
 * the returned Call objects; no request is sent until they do.
 */
package com.vallenix.tutor.live.network.api;

import com.vallenix.tutor.live.data.reward.RewardRankingResult;
import com.vallenix.tutor.live.data.reward.RewardScore;
import com.vallenix.tutor.live.data.stimulation.RankList;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

import unnamed.ApiClient2;
import unnamed.BaseApi;

/**
 * 奖励接口
 */
public final class RewardApi extends BaseApi {
    /**
     * Assigned once in the constructor, so each RewardApi instance holds its own proxy.
     */
    public RewardService rewardService;

    public interface RewardService {
        @GET("/tutor-student-reward/android/team-scores/episode-rank-lists/episodes/{episodeId}")
        Call<List<RankList>> getTeamScoreRankList(@Path("episodeId") int episodeId);

        /**
         * Uses the tutor-live-reward prefix and takes both room and team ids, unlike the
         * episode-based endpoints around it.
         */
        @GET("/tutor-live-reward/android/reward/rooms/{roomId}/teams/{teamId}/sum-score")
        Call<RewardScore> getScore(@Path("roomId") int roomId, @Path("teamId") int teamId);

        @GET("/tutor-student-reward/android/rewards/rankings/episodes/{episodeId}")
        Call<List<RewardRankingResult>> getRankingList(@Path("episodeId") int episodeId);

        /**
         * The ranking id is a long, while episode ids in this interface are ints.
         */
        @GET("/tutor-student-reward/android/rewards/rankings/{rankId}")
        Call<RewardRankingResult> getRanking(@Path("rankId") long rankId);
    }

    public RewardApi() {
        rewardService = ApiClient2.getRetrofit().create(RewardService.class);
    }
}
