/*
 * Points the replay calls of CommonReplayApi at an internal host: each of the four overrides
 * forwards to BackdoorService instead of the parent's service. The host is picked once in the
 * constructor from the network config's debug flag. The parent's no-arg constructor still runs
 * first and builds its own service, which these overrides bypass.
 */
package com.vallenix.tutor.live.network.api;

import com.vallenix.tutor.live.common.data.course.Episode;
import com.vallenix.tutor.live.common.data.episode.EpisodeReplayInfo;
import com.vallenix.tutor.live.data.replay.OSSToken;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

import unnamed.ApiClient2;
import unnamed.NetworkConfigHolder;

public final class BackdoorApi extends CommonReplayApi {

    public final BackdoorService service;

    public BackdoorApi() {
        // The host ends with "/" and the service paths lack a leading slash, so Retrofit appends
        // them to it.
        String host = NetworkConfigHolder.getConfig().isDebugMode() ? "http://tutor-test.backend.example/" : "http://tutor.backend.example/";
        service = ApiClient2.newRetrofit(host).create(BackdoorService.class);
    }

    @Override
    public final Call<ReplayApi.ReplayCompatibleInfo> fetchReplayVersion(int episodeId, int clientVersion) {
        return service.getReplayVersion(episodeId, clientVersion);
    }

    @Override
    public final Call<EpisodeReplayInfo> fetchReplayInfo(int episodeId, int clientVersion) {
        return service.getReplayInfo(episodeId, clientVersion);
    }

    @Override
    public final Call<ResponseBody> fetchChunkData(EpisodeReplayInfo.ChunkFetchInfo info) {
        // Unpacks the chunk info: replayId fills {id}, the type's URL key fills {type}, index
        // fills {index}, and data version and livecast timestamp go in the query.
        return service.getChunkData(info.getReplayId(), info.getType().getUrlKey(), info.getIndex(), info.getDataVersion(), info.getLivecastTimestamp());
    }

    @Override
    public final Call<OSSToken> fetchOSSToken(int episodeId) {
        return service.getOSSToken(episodeId);
    }

    public interface BackdoorService {
        @GET("tutor-replay-internal/android/episodes/{id}/versional-replay/compatible-info")
        Call<ReplayApi.ReplayCompatibleInfo> getReplayVersion(@Path("id") int episodeId, @Query("replayClientVersion") int clientVersion);

        /**
         * clientVersion is sent as the dataVersion query, e.g. episode 100 and version 3 request
         * .../episodes/100/versional-replay?dataVersion=3.
         */
        @GET("tutor-replay-internal/android/episodes/{id}/versional-replay")
        Call<EpisodeReplayInfo> getReplayInfo(@Path("id") int episodeId, @Query("dataVersion") int clientVersion);

        @GET("tutor-replay-internal/android/episodes/{id}/versional-replay/{type}/{index}")
        Call<ResponseBody> getChunkData(@Path("id") int replayId, @Path("type") String type, @Path("index") int index,
                                        @Query("dataVersion") int dataVersion,
                                        @Query("livecastTimestamp") long livecastTimestamp);

        @GET("tutor-replay-internal/android/episodes/{id}/versional-replay/oss-token")
        Call<OSSToken> getOSSToken(@Path("id") int episodeId);

        @GET("inner-tutor-episode/android/episodes/{id}")
        Call<Episode> getEpisode(@Path("id") int episodeId);
    }
}
