/*
 * Issues the replay data requests for an episode: compatible versions, replay info, data chunks
 * and an OSS token. The public constructor builds the base URL from the test-environment flag plus
 * "/tutor-replay/" and hands it to the private one, which creates the Retrofit service. Its fetch
 * methods are non-final so BackdoorApi can override them to target another host, and ReplayApi
 * picks between the two instances.
 */
package com.vallenix.tutor.live.network.api;

import com.vallenix.tutor.live.LiveAndroid;
import com.vallenix.tutor.live.common.data.episode.EpisodeReplayInfo;
import com.vallenix.tutor.live.data.replay.OSSToken;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

import unnamed.ApiClient2;
import unnamed.BaseApi;

public class CommonReplayApi extends BaseApi {

    private final ReplayDataService service;

    private CommonReplayApi(String host) {
        service = ApiClient2.newRetrofit(host).create(ReplayDataService.class);
    }

    public CommonReplayApi(){
        // The base URL ends in "/tutor-replay/" and the service paths have no leading slash, so
        // episode 100 with data version 3 requests
        // tutor-replay/android/episodes/100/versional-replay?dataVersion=3 under the chosen host.
        this(new StringBuilder()
                .append(LiveAndroid.getConfig().isTestEnv() ? "https://replay.staging.example" : "https://www.service.example")
                .append("/tutor-replay/").toString());
    }

    public Call<ReplayApi.ReplayCompatibleInfo> fetchReplayVersion(int episodeId,int replayClientVersion){
        return service.getReplayVersion(episodeId, replayClientVersion);
    }

    public Call<EpisodeReplayInfo> fetchReplayInfo(int episodeId, int replayClientVersion){
        return service.fetchReplayInfo(episodeId, replayClientVersion);
    }

    public Call<ResponseBody> fetchChunkData(EpisodeReplayInfo.ChunkFetchInfo info){
        // ChunkFetchInfo supplies replay id, type URL key and index as path parts, and data
        // version and timestamp as query values.
        return service.fetchChunkData(info.getReplayId(), info.getType().getUrlKey(), info.getIndex(), info.getDataVersion(), info.getLivecastTimestamp());
    }

    public Call<OSSToken> fetchOSSToken(int episodeId){
        return service.fetchOSSToken(episodeId);
    }

    interface ReplayDataService {
        @GET("android/episodes/{id}/versional-replay")
        Call<EpisodeReplayInfo> fetchReplayInfo(@Path("id") int episodeId, @Query("dataVersion") int clientDataVersion);

        @GET("android/episodes/{id}/versional-replay/compatible-info")
        Call<ReplayApi.ReplayCompatibleInfo> getReplayVersion(@Path("id") int episodeId, @Query("replayClientVersion") int replayVersion);

        @GET("android/episodes/{id}/versional-replay/{type}/{index}")
        Call<ResponseBody> fetchChunkData(@Path("id") int replayId, @Path("type") String type, @Path("index") int index,
                                          @Query("dataVersion") int dataVersion,
                                          @Query("livecastTimestamp") long livecastTimestamp);
        @GET("android/episodes/{id}/versional-replay/oss-token")
        Call<OSSToken> fetchOSSToken(@Path("id") int episodeId);
    }
}
