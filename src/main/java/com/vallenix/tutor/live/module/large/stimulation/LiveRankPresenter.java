/*
 * Presenter for the chat footer's ranking panel, which serves a reward ranking and a team score
 * ranking, each as a per-team list and a total list. init captures the episode id, team id, logger
 * and API object. attach and each StudentEnterResult of type 252 with a room config recheck the
 * panel against the stored RewardRankConfig. The fetch methods send Retrofit requests keyed by
 * episode and team and store results in four cache fields. reset empties those caches.
 */
package com.vallenix.tutor.live.module.large.stimulation;

import android.support.annotation.NonNull;

import com.vallenix.tutor.live.common.mvp.BaseP;
import com.vallenix.tutor.live.data.stimulation.RankList;
import com.vallenix.tutor.live.data.stimulation.liveRank.LiveRankList;
import com.vallenix.tutor.live.data.stimulation.liveRank.TeamEpisodeRewardRankList;
import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.vallenix.tutor.live.engine.lecture.userdata.RewardRankConfig;
import com.vallenix.tutor.live.engine.lecture.userdata.StudentEnterResult;
import com.vallenix.tutor.live.frog.IFrogLogger;
import com.vallenix.tutor.live.network.ApiError;
import com.vallenix.tutor.live.network.api.LiveRankApi;

import retrofit2.Call;

import unnamed.RankResultCallback;
import unnamed.TypeSingle;
import unnamed.UserDataListenerSet;
import unnamed.ChatFooterContract;
import unnamed.ApiCallback;

/**
 * 实时排行榜
 */

public class LiveRankPresenter extends BaseP<ChatFooterContract.LiveRankView> implements UserDataListenerSet.UserDataCallback {
    /**
     * Copied once in init, so later requests keep these ids even if the data manager's values
     * change.
     */
    private int episodeId;
    private int teamId;

    private IFrogLogger logger;

    /**
     * Null means not fetched yet or cleared by reset; a fetch is skipped only when both lists of
     * its pair are non-null.
     */
    private TeamEpisodeRewardRankList rewardRankList = null;
    private LiveRankList totalRewardRankList = null;
    private RankList scoreRankList = null;
    private RankList totalScoreRankList = null;

    /**
     * Stays null until a StudentEnterResult carrying a room config arrives; checkLiveRankState
     * branches on it.
     */
    private RewardRankConfig rewardRankConfig;

    private LiveRankApi liveRankApi;

    /**
     * Must run before the rank and fetch methods, since they dereference the logger and
     * liveRankApi set here.
     */
    public void init(IFrogLogger logger) {
        this.logger = logger;

        this.episodeId = getRoomInterface().getDataManager().getEpisodeId();
        this.teamId = getRoomInterface().getDataManager().getTeamId();

        this.liveRankApi = new LiveRankApi();
    }

    @Override
    public void attach(@NonNull ChatFooterContract.LiveRankView view) {
        super.attach(view);
        // Rechecking on attach covers a config that arrived before this view was attached.
        checkLiveRankState();
    }

    @Override
    public Class<ChatFooterContract.LiveRankView> getViewClass() {
        return ChatFooterContract.LiveRankView.class;
    }

    public void rewardRank() {
        getV();
        new TypeSingle<TeamEpisodeRewardRankList>() {};
        // Only the per-team rankings log an event, tagged with the episode id; the two total
        // methods log nothing.
        logger.extra("episodeId", episodeId).logEvent("coinRankView");

    }

    public void totalRewardRank() {
        getV();
        new TypeSingle<LiveRankList>() {};
    }

    public void teamScoreRank() {
        getV();
        new TypeSingle<RankList>() {};
        logger.extra("episodeId", episodeId).logEvent("scoreRankView");
    }

    public void totalTeamScoreRank() {
        getV();
        new TypeSingle<RankList>() {};
    }

    /**
     * With all four caches null, the next fetch of either pair always goes to the network.
     */
    public void reset() {
        rewardRankList = null;
        totalRewardRankList = null;
        scoreRankList = null;
        totalScoreRankList = null;
    }

    public int getTeamId() {
        return this.teamId;
    }

    @Override
    public void onUserData(IUserData data) {
        // data must be non-null here, as it is dereferenced at once.
        final int type = data.getType();
        switch (type) {
            case 252:
                StudentEnterResult result = (StudentEnterResult) data;
                // An enter result without a room config leaves the previous rewardRankConfig and
                // panel state unchanged.
                if (result.getRoomConfig() != null) {
                    rewardRankConfig = result.getRoomConfig().getRewardRankConfig();
                    checkLiveRankState();
                }
                break;
        }
    }

    private void checkLiveRankState() {
        if (rewardRankConfig == null) {
            getV();
            return;
        }
        // With a config present, both support flags, coin rank and team score rank, are read.
        getV();
        rewardRankConfig.isCoinRankSupport();
        rewardRankConfig.isTeamScoreRankSupport();
    }

    private void fetchRewardRank(final RankResultCallback<TeamEpisodeRewardRankList, LiveRankList> callback) {
        // Returns early only when both cached lists exist and a callback was given. A null
        // callback always sends the request. If rewardRankList is set but totalRewardRankList is
        // null, the request also goes out.
        if (rewardRankList != null && totalRewardRankList != null && callback != null) {
            return;
        }

        getV();

        Call<TeamEpisodeRewardRankList> call = liveRankApi.rankService.getTeamEpisodeRewardRankList(episodeId, teamId);
        call.enqueue(new ApiCallback<TeamEpisodeRewardRankList>() {
            @Override
            public void onSuccess(Call<TeamEpisodeRewardRankList> call, @NonNull TeamEpisodeRewardRankList result) {
                // The per-team cache is replaced before the callback check, so it is stored even
                // when callback is null.
                rewardRankList = result;

                getV();
                if (callback != null) {
                    TeamEpisodeRewardRankList teamRank = rewardRankList;
                    LiveRankList totalRank = totalRewardRankList;
                }
            }

            @Override
            public void onError(@NonNull ApiError error) {
                getV();
            }
        });
    }

    private void fetchTeamScoreRank(final RankResultCallback<RankList, RankList> callback) {
        // Same rule as the reward fetch: both cached lists plus a non-null callback skips the
        // request.
        if (scoreRankList != null && totalScoreRankList != null && callback != null) {
            return;
        }

        getV();

        Call<RankList> call = liveRankApi.rankService.getTeamScoreRankList(episodeId, teamId);
        call.enqueue(new ApiCallback<RankList>() {
            @Override
            public void onSuccess(Call<RankList> call, @NonNull RankList result) {
                // Stored regardless of callback, so a later fetch with both lists cached can skip
                // the network.
                scoreRankList = result;

                getV();
                if (callback != null) {
                    RankList teamRank = scoreRankList;
                    RankList totalRank = totalScoreRankList;
                }
            }

            @Override
            public void onError(@NonNull ApiError error) {
                getV();
            }
        });
    }
}
