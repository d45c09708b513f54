/*
 * Wraps the episode service for one host, taken from ApiHost unless the caller passes another;
 * only the resource list has a wrapper, and the other calls go through the public episodesService
 * field.
 */
package com.vallenix.tutor.live.network.api;

import com.vallenix.tutor.live.common.data.Resource;
import com.vallenix.tutor.live.common.data.User;
import com.vallenix.tutor.live.common.data.course.Episode;
import com.google.gson.JsonObject;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

import unnamed.ApiClient2;
import unnamed.ApiHost;
import unnamed.BaseApi;

public final class EpisodesApi extends BaseApi {
    public final EpisodesService episodesService;

    public EpisodesApi() {
        this(ApiHost.getHost());
    }

    public EpisodesApi(String host) {
        this.episodesService = ApiClient2.newRetrofit(host).create(EpisodesService.class);
    }

    public final Call<List<Resource>> fetchResourceList(int episodeId) {
        return episodesService.getResourceList(episodeId);
    }

    public interface EpisodesService {

        /**
         * No leading slash, so this path and the next two are appended to the host's base path;
         * paths starting with "/" resolve from the host root instead.
         */
        @GET("conan-sky-room/api/student/large/liveRooms/{id}")
        Call<Episode> getEpisode(@Path("id") int episodeId);

        @GET("android/episodes/{id}/students")
        Call<List<User>> getEpisodeUserList(@Path("id") int episodeId);

        @GET("android/episodes/{id}")
        Call<ResponseBody> getRawEpisode(@Path("id") int episodeId);

        @GET("/conan-sky-room/api/liveRooms/{id}/resourceInfos")
        Call<List<Resource>> getResourceList(@Path("id") int episodeId);

        /**
         * Room id, user type and engine version all travel as query parameters, e.g. roomId=100.
         */
        @GET("/tutor-live-traffic-scheduler/android/engine-params/config")
        Call<JsonObject> getEngineParams(@Query("roomId") int episodeId, @Query("userType") String userType, @Query("engineVersion") String engineVersion);
    }
}
