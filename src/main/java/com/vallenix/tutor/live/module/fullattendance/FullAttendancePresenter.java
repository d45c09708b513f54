/*
 * Decides when to show the full-attendance rank from live-room user-data events. init must be
 * called first: it records the episode, team and offline flags and picks the API. onUserData sorts
 * incoming data by numeric type. Config messages store fullAttendanceConfig, while room-info and
 * state messages go through onFullAttendanceState, which ignores everything until an open config
 * has been stored. The latest state is kept in a field that deferred callbacks read again before
 * they act.
 */
package com.vallenix.tutor.live.module.fullattendance;

import com.vallenix.tutor.live.common.mvp.BaseP;
import com.vallenix.tutor.live.engine.common.userdata.FullAttendanceConfig;
import com.vallenix.tutor.live.engine.common.userdata.FullAttendanceState;
import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.vallenix.tutor.live.engine.small.userdata.RoomConfig;
import com.vallenix.tutor.live.engine.small.userdata.RoomInfo;
import com.vallenix.tutor.live.engine.small.userdata.StudentRoomConfig;
import com.vallenix.tutor.live.helper.RewardWebAppDownloadHelper;
import com.vallenix.tutor.live.module.fullattendance.api.FullAttendanceApi;
import com.vallenix.tutor.live.module.fullattendance.data.FullAttendanceRank;
import com.vallenix.tutor.live.module.fullattendance.data.FullAttendanceRankItem;
import com.vallenix.tutor.live.module.large.stimulation.SelfRewardPresenter;
import com.vallenix.tutor.live.ui.TipRetryView;

import java.util.List;

import unnamed.ActionCallback;
import unnamed.AttendanceContract;
import unnamed.ApiCallback2;
import unnamed.FullAttendanceRankApi;
import unnamed.LiveResources;
import unnamed.StringResources;
import unnamed.UserDataListenerSet;
import unnamed.UserRole;

public class FullAttendancePresenter extends BaseP<AttendanceContract.IView> implements UserDataListenerSet.UserDataCallback {
    private static final String WEB_APP_ACTION = "toast/full-attendance";
    private int episodeId;
    private FullAttendanceConfig fullAttendanceConfig;
    private boolean inReplayMode;
    private FullAttendanceApi fullAttendanceApi;
    private RewardWebAppDownloadHelper rewardWebAppDownloadHelper;
    private FullAttendanceState fullAttendanceState;
    private int teamId;
    private boolean isOffline;

    public void init() {
        init(false);
    }

    /**
     * Reads the episode, team and offline flags once. teamId is later used by filterTopNAndSelf
     * and isOffline by getTipRetryBundle.
     */
    public void init(boolean replay) {
        episodeId = getRoomInterface().getDataManager().getEpisodeId();
        inReplayMode = replay;
        teamId = getRoomInterface().getDataManager().getTeamId();
        isOffline = getRoomInterface().getDataManager().isOfflineMode();
        // In replay mode a FullAttendanceRankApi is used instead, which the assignment requires to
        // be a FullAttendanceApi subtype.
        if (replay) {
            fullAttendanceApi = new FullAttendanceRankApi();
        } else {
            fullAttendanceApi = new FullAttendanceApi();
        }
    }

    public void setRewardWebAppDownloadHelper(RewardWebAppDownloadHelper rewardWebAppDownloadHelper) {
        this.rewardWebAppDownloadHelper = rewardWebAppDownloadHelper;
    }

    @Override
    public Class<AttendanceContract.IView> getViewClass() {
        return AttendanceContract.IView.class;
    }

    /**
     * Codes 128 and 1002 go to onRoomInfo, codes 260 and 1074 store the config, and code 290 is a
     * pushed state. Any other code is ignored.
     */
    @Override
    public void onUserData(IUserData userData) {
        if (userData == null) {
            return;
        }
        switch (userData.getType()) {
            case 128:
            case 1002:
                onRoomInfo(userData);
                break;
            case 260:
                // The cast is tied to the type code, so a code paired with a different class
                // throws ClassCastException.
                fullAttendanceConfig =
                        ((com.vallenix.tutor.live.engine.lecture.userdata.RoomConfig) userData).getFullAttendanceConfig();
                break;
            case 290:
                // A pushed state passes showRank true, while a room-info snapshot passes false.
                onFullAttendanceState(((FullAttendanceState) userData), true);
                break;
            case 1074:
                fullAttendanceConfig = ((RoomConfig) userData).getFullAttendanceConfig();
                break;
            case 266:
                // Sends the nested room config back through onUserData, so its own type code
                // decides how it is handled. A null nested value stops at the null check.
                onUserData(((com.vallenix.tutor.live.engine.lecture.userdata.StudentRoomConfig) userData).getRoomConfig());
                break;
            case 1091:
                onUserData(((StudentRoomConfig) userData).getRoomConfig());
                break;
            case 1061:
                SelfRewardPresenter.postTriggerEvent();
                break;
            default:
                break;
        }
    }

    /**
     * Accepts either RoomInfo class and drops any other object. It passes showRank false, so a
     * snapshot never goes through the reward-gated path.
     */
    private void onRoomInfo(IUserData userData) {
        if (!(userData instanceof com.vallenix.tutor.live.engine.lecture.userdata.RoomInfo) &&
                !(userData instanceof RoomInfo)) {
            return;
        }
        FullAttendanceState fullAttendanceState = userData instanceof com.vallenix.tutor.live.engine.lecture.userdata.RoomInfo ?
                ((com.vallenix.tutor.live.engine.lecture.userdata.RoomInfo) userData).getFullAttendanceState() :
                ((RoomInfo) userData).getFullAttendanceState();
        onFullAttendanceState(fullAttendanceState, false);
    }

    /**
     * A state that arrives before an open config is dropped and not kept for later. The state is
     * stored before the switch so the callbacks see the newest value.
     */
    private void onFullAttendanceState(FullAttendanceState fullAttendanceState, boolean showRank) {
        if (fullAttendanceConfig == null || !fullAttendanceConfig.isOpen()) {
            return;
        }
        if (fullAttendanceState == null) {
            return;
        }
        this.fullAttendanceState = fullAttendanceState;
        switch (fullAttendanceState.getState()) {
            // Only a live, pushed SHOW_RANK goes through postRewardEvent. Replay mode or a
            // room-info snapshot shows the rank at once with showRewardDialog set to false.
            case SHOW_RANK:
                if (!inReplayMode && showRank) {
                    postRewardEvent(new ActionCallback() {
                        @Override
                        public void execute() {
                            // This checks the field and not the parameter, because a newer state
                            // may have replaced it by the time the callback runs.
                            if (FullAttendancePresenter.this.fullAttendanceState.getState() == FullAttendanceState.State.SHOW_RANK) {
                                showFullAttendanceRank(true);
                            }
                        }
                    });
                } else {
                    showFullAttendanceRank(false);
                }
                break;
            case END:
                // When rank is not supported, getV is reached only for a live, pushed END, and
                // then only through postRewardEvent.
                if (fullAttendanceConfig.isRankSupported()) {
                    getV();
                } else {
                    if (!inReplayMode && showRank) {
                        postRewardEvent(new ActionCallback() {
                            @Override
                            public void execute() {
                                getV();
                            }
                        });
                    }
                }
                break;
            case INIT:
                getV();
                break;
            default:
                break;
        }
    }

    /**
     * Runs the callback at once, on the calling thread, and only when UserRole.isAdmin() is true.
     * In every other case, and for a null callback, nothing happens.
     */
    private void postRewardEvent(ActionCallback actionCallback) {
        if (UserRole.isAdmin()) {
            if (actionCallback != null) {
                actionCallback.execute();
            }
        }
    }

    /**
     * showRewardDialog is true only on the live, pushed SHOW_RANK path. Retry and snapshot calls
     * pass false.
     */
    private void showFullAttendanceRank(final boolean showRewardDialog) {
        getV();
        new ApiCallback2<FullAttendanceRank>() {};
    }

    /**
     * Trims the list in place to the first i items and then appends this team's item if it was cut
     * off. For example, with teams A,B,C,D,E, i=3 and own team D, E and D are removed, giving
     * A,B,C,D. A null list or a size of i or less is returned unchanged.
     */
    private FullAttendanceRank filterTopNAndSelf(final FullAttendanceRank rank, final int i) {
        if (rank.getFullAttendanceRankItems() == null) {
            return rank;
        }
        List<FullAttendanceRankItem> items = rank.getFullAttendanceRankItems();
        if (items.size() <= i) {
            return rank;
        }
        FullAttendanceRankItem userRankItem = null;
        while (items.size() > i) {
            FullAttendanceRankItem rankItem = items.get(items.size() - 1);
            // The loop runs from the tail, so if the team appears more than once, the copy nearest
            // the top is the one kept.
            if (rankItem.getTeamId() == teamId) {
                userRankItem = rankItem;
            }
            items.remove(rankItem);
        }
        if (userRankItem != null) {
            items.add(userRankItem);
        }
        return rank;
    }

    /**
     * When offline, type is 1 with the offline tip and description. When online, type is 0 with
     * the generic tip and an empty description. A retry always passes false, so it never asks for
     * the reward dialog.
     */
    public TipRetryView.TipRetryBundle getTipRetryBundle() {
        return TipRetryView.TipRetryBundle.create()
                .setType(isOffline ? 1 : 0)
                .setTip(isOffline ?
                        StringResources.getString(LiveResources.StringRes.live_rank_retry_tip_offline) :
                        StringResources.getString(LiveResources.StringRes.live_rank_retry_tip))
                .setDesc(isOffline ?
                        StringResources.getString(LiveResources.StringRes.live_rank_retry_tip_desc_offline) :
                        "")
                .setRetryListener(new TipRetryView.RetryListener() {
                    @Override
                    public void onRetry() {
                        showFullAttendanceRank(false);
                    }
                });
    }

}
