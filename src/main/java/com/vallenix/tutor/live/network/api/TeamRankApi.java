/*
 * Fetches a single team PK ranking list by its id through a private proxy created from
 * ApiClient2's Retrofit instance. Unlike its sibling classes, it does not extend BaseApi.
 */
package com.vallenix.tutor.live.network.api;

import com.vallenix.tutor.live.data.stimulation.RankList;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

import unnamed.ApiClient2;

/**
 * 组队PK排行榜
 */
public class TeamRankApi {
    private TeamRankService teamRankService;

    interface TeamRankService {
        /**
         * The rank id goes in the path, while the episode id is sent as a query parameter.
         */
        @GET("/tutor-student-reward/android/team-scores/episode-rank-lists/{rankId}")
        Call<RankList> getRankList(@Path("rankId") long rankId, @Query("episodeId") int episodeId);
    }

    public TeamRankApi() {
        teamRankService = ApiClient2.getRetrofit().create(TeamRankService.class);
    }
}
