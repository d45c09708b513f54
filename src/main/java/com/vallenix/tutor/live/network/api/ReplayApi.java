/*
 * Routes replay requests to one of two clients built eagerly in the constructor: BackdoorApi when
 * LiveAndroid.loggable is set, CommonReplayApi otherwise.
 */
package com.vallenix.tutor.live.network.api;

import com.vallenix.tutor.live.LiveAndroid;
import com.vallenix.tutor.live.common.data.BaseData;
import com.vallenix.tutor.live.common.data.episode.EpisodeReplayInfo;

import okhttp3.ResponseBody;

import retrofit2.Call;

import unnamed.BaseApi;

public final class ReplayApi extends BaseApi {
    private BackdoorApi   backdoorApi;
    private CommonReplayApi commonApi;

    public ReplayApi() {
        backdoorApi = new BackdoorApi();
        commonApi = new CommonReplayApi();
    }

    public final CommonReplayApi getApi() {
        // The flag is read on each call, so switching it changes the target of the next request
        // without rebuilding this object.
        if (LiveAndroid.loggable) {
            return backdoorApi;
        }
        return commonApi;
    }

    public final Call<ReplayCompatibleInfo> fetchReplayVersion(int episodeId, int clientVersion) {
        return getApi().fetchReplayVersion(episodeId, clientVersion);
    }

    public final Call<EpisodeReplayInfo> fetchReplayInfo(int episodeId, int clientVersion) {
        return getApi().fetchReplayInfo(episodeId, clientVersion);
    }

    public final Call<ResponseBody> fetchChunkData(EpisodeReplayInfo.ChunkFetchInfo info) {
        return getApi().fetchChunkData(info);
    }

    /**
     * The private constructor stops other code from creating it with new; compatibleVersions holds
     * the version numbers from the response.
     */
    public static class ReplayCompatibleInfo extends BaseData {
        public int[] compatibleVersions;

        private ReplayCompatibleInfo() {}
    }
}
