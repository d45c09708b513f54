/*
 * Presenter for the self-reward banner, which fetches the current team's reward score for the
 * episode once a room config with coin-rank support is known. Visibility is recomputed on attach
 * and on each StudentEnterResult of type 252. A fetch starts only while the banner is visible and
 * no other fetch is pending. Any code can request a refresh through postTriggerEvent, which
 * reaches every attached instance over the default EventBus.
 */
package com.vallenix.tutor.live.module.large.stimulation;

import android.support.annotation.NonNull;

import com.vallenix.tutor.live.common.mvp.BaseP;
import com.vallenix.tutor.live.data.reward.RewardScore;
import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.vallenix.tutor.live.engine.lecture.userdata.RewardRankConfig;
import com.vallenix.tutor.live.engine.lecture.userdata.StudentEnterResult;
import com.vallenix.tutor.live.network.ApiError;
import com.vallenix.tutor.live.network.api.RewardApi;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;

import unnamed.ResourceIds3;
import unnamed.UserDataListenerSet;
import unnamed.ChatBannerContract;
import unnamed.ApiCallback;
import unnamed.StringResources;

public class SelfRewardPresenter extends BaseP<ChatBannerContract.SelfRewardView> implements UserDataListenerSet.UserDataCallback {

    /**
     * Read once in init, while the team id is read from the data manager at each request.
     */
    private int episodeId;

    private RewardApi rewardApi;

    private RewardRankConfig rewardRankConfig;
    /**
     * isViewVisible gates every refresh. isUpdatingReward marks a request in flight: it is set
     * before enqueue and cleared in both callbacks.
     */
    private boolean isViewVisible;
    private boolean isUpdatingReward;
    private int rewardScore;

    /**
     * Must run before attach, because attach can start a request that uses rewardApi.
     */
    public void init() {
        this.episodeId = getRoomInterface().getDataManager().getEpisodeId();

        this.rewardApi = new RewardApi();
        isViewVisible = false;
        isUpdatingReward = false;
        rewardScore = 0;
    }

    @Override
    public void attach(@NonNull ChatBannerContract.SelfRewardView view) {
        super.attach(view);
        // Registered before the visibility check, so trigger events posted from now on reach this
        // instance.
        EventBus.getDefault().register(this);
        checkSelfRewardVisibility();
    }

    @Override
    public void detach() {
        super.detach();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public Class<ChatBannerContract.SelfRewardView> getViewClass() {
        return ChatBannerContract.SelfRewardView.class;
    }

    @Override
    public void onUserData(IUserData data) {
        final int type = data.getType();
        switch (type) {
            case 252:
                StudentEnterResult result = (StudentEnterResult) data;
                if (result.getRoomConfig() != null) {
                    rewardRankConfig = result.getRoomConfig().getRewardRankConfig();
                    checkSelfRewardVisibility();
                }
                break;
        }
    }

    private void checkSelfRewardVisibility() {
        // Visible only with a config that supports coin ranking; with no config, for example
        // before the enter result, the banner stays hidden.
        isViewVisible = rewardRankConfig != null && rewardRankConfig.isCoinRankSupport();
        getV();

        if (isViewVisible) {
            getV();
            updateRewardScore();
        }
    }


    public void updateRewardScore() {
        // Concurrent triggers collapse into one request: calls made while a request is pending
        // return at once and are not queued for later.
        if (!isViewVisible || isUpdatingReward) {
            return;
        }
        // Set before enqueue so that a trigger arriving during the request is dropped.
        isUpdatingReward = true;

        Call<RewardScore> call = rewardApi.rewardService.getScore(episodeId, getRoomInterface().getDataManager().getTeamId());
        call.enqueue(new ApiCallback<RewardScore>() {
            @Override
            public void onSuccess(Call<RewardScore> call, @NonNull RewardScore result) {
                // The flag is cleared first in both outcomes, so the next trigger can fetch again.
                isUpdatingReward = false;
                rewardScore = result.getScore();
                getV();
                int score = rewardScore;
            }

            @Override
            public void onError(@NonNull ApiError error) {
                isUpdatingReward = false;
                getV();
                // On failure rewardScore keeps its last value; only the failure message string is
                // looked up.
                StringResources.getString(ResourceIds3.StringRes2.live_reward_score_failure);
            }
        }.setRetryLimit(3));
    }


    @Subscribe
    public void onEvent(TriggerEvent event) {
        updateRewardScore();
    }

    public static void postTriggerEvent() {
        EventBus.getDefault().post(new TriggerEvent());
    }

    /**
     * The private constructor means only this class creates the event, through postTriggerEvent.
     */
    static final class TriggerEvent {
        private TriggerEvent() {
        }
    }

}
