/*
 * Holds the rank list service on the shared Retrofit client, exposed through a public mutable
 * field with no wrapper methods; two of its endpoints are deprecated.
 */
package com.vallenix.tutor.live.network.api;

import com.vallenix.tutor.live.data.stimulation.RankList;
import com.vallenix.tutor.live.data.stimulation.liveRank.LiveRankListGroup;
import com.vallenix.tutor.live.data.stimulation.liveRank.TeamEpisodeRewardRankList;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

import unnamed.ApiClient2;

public final class LiveRankApi {
    public LiveRankService rankService;

    public LiveRankApi() {
        rankService = ApiClient2.getRetrofit().create(LiveRankService.class);
    }

    public interface LiveRankService {
        @Deprecated
        @GET("/tutor-student-ranklist/android/teams/{teamId}/reward-ranks-of-students")
        Call<LiveRankListGroup> getRewardRank(@Path("teamId") int teamId);

        @Deprecated
        @GET("/tutor-student-reward/android/team-scores/lessons/{lessonId}/lesson-rank-list/latest")
        Call<RankList> getTotalTeamScoreRankList(@Path("lessonId") int lessonId, @Query("episodeId")int episodeId);

        /**
         * The episode id goes in the path and the team id in the query, e.g. episode 100 and team
         * 5 request .../episodes/100/episode-rank-lists/latest?teamId=5.
         */
        @GET("/tutor-student-reward/android/team-scores/episodes/{episodeId}/episode-rank-lists/latest")
        Call<RankList> getTeamScoreRankList(@Path("episodeId")int episodeId, @Query("teamId") int teamId);

        /**
         * Both the room id and the team id are path parts.
         */
        @GET("/tutor-live-reward/android/reward/rooms/{roomId}/teams/{teamId}/rank-list")
        Call<TeamEpisodeRewardRankList> getTeamEpisodeRewardRankList(@Path("roomId") int roomId, @Path("teamId") int teamId);
    }
}
