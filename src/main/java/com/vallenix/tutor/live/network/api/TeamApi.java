/*
 * Declares a package-private Retrofit interface that lists the teams of an episode, selected by
 * the episode id.
 */
package com.vallenix.tutor.live.network.api;

import com.vallenix.tutor.live.common.data.Team;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

import unnamed.BaseApi;

/**
 * 小组相关接口
 */
public final class TeamApi extends BaseApi {
    interface TeamService {
        /**
         * This relative path has no leading slash, so it resolves beneath the base URL's path.
         */
        @GET("android/episodes/{id}/teams")
        Call<List<Team>> getEpisode(@Path("id") int eid);
    }
}
