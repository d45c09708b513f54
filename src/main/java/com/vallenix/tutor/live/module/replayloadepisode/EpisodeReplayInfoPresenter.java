/*
 * Loads the replay info for one episode page, preferring a cached file over the network. It hands
 * the info to the room interface before telling the engine it is ready. init must run first so
 * that episodeId is set.
 */
package com.vallenix.tutor.live.module.replayloadepisode;

import android.support.annotation.NonNull;

import com.vallenix.tutor.live.common.data.episode.EpisodeReplayInfo;
import com.vallenix.tutor.live.common.mvp.BaseP;
import com.vallenix.tutor.live.network.ApiError;
import com.vallenix.tutor.live.network.api.ReplayApi;

import retrofit2.Call;

import unnamed.ApiCallback;
import unnamed.JsonUtils;
import unnamed.ReplayCache;
import unnamed.ShareContract;

public class EpisodeReplayInfoPresenter extends BaseP<ShareContract.ShareView> {
    private int episodeId;
    private EpisodeReplayInfo episodeReplayInfo;
    @Override
    public Class<ShareContract.ShareView> getViewClass() {
        return ShareContract.ShareView.class;
    }

    public void init() {
        episodeId = getRoomInterface().getDataManager().getEpisodeId();
    }

    public void loadEpisodeReplayInfo(int pageId){
        ReplayCache.getDefault();
        // A cached file for this episode and page is decoded with the platform default charset and
        // parsed as JSON, which skips the request.
        byte[] data = ReplayCache.readFile(ReplayCache.getDefault().getReplayInfoPath(episodeId, pageId));
        if (data != null) {
            String json = new String(data);
            episodeReplayInfo = JsonUtils.fromJson(json, EpisodeReplayInfo.class);
            getRoomInterface().setEpisodeReplayInfo(episodeReplayInfo);
            getRoomInterface().getEngine().onReplayInfoReady();
        } else {
            // With no cache the request runs asynchronously, so onReplayInfoReady fires later on
            // success. On error nothing is stored and the engine is not notified.
            final ReplayApi replayApi =  new ReplayApi();
            Call<EpisodeReplayInfo> call =  replayApi.fetchReplayInfo(episodeId, pageId);
            call.enqueue(new ApiCallback<EpisodeReplayInfo>() {
                @Override
                public void onSuccess(Call<EpisodeReplayInfo> call, @NonNull EpisodeReplayInfo response) {
                    episodeReplayInfo = response;
                    getRoomInterface().setEpisodeReplayInfo(episodeReplayInfo);
                    getRoomInterface().getEngine().onReplayInfoReady();
                }

                @Override
                public void onError(@NonNull ApiError error) {
                    getV();
                }
            });
        }
    }

    /**
     * Uses the page id held by the room interface, which ReplayVersionPresenter sets to the chosen
     * revision before connecting.
     */
    public void loadEpisodeReplayInfo(){
        int pageId = getRoomInterface().getPageId();
        loadEpisodeReplayInfo(pageId);
    }
}
