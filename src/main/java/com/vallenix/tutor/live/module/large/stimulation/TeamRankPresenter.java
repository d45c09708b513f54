/*
 * Presenter for the chat status team score ranking. Room info (type 128), team score state (type
 * 280) and rank-update (type 322) user data lead to showTeamRank, and a CLOSE state only touches
 * the view. The last rank id shown is stored so the retry listener can request it again. init
 * picks one of two API implementations and records episode, team and offline mode.
 * filterTopNAndSelf trims a ranking to its first n entries plus the current team's entry if that
 * entry was cut off.
 */
package com.vallenix.tutor.live.module.large.stimulation;

import com.vallenix.tutor.live.common.mvp.BaseP;
import com.vallenix.tutor.live.data.stimulation.RankList;
import com.vallenix.tutor.live.data.stimulation.RankListItem;
import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.vallenix.tutor.live.engine.lecture.userdata.RoomInfo;
import com.vallenix.tutor.live.engine.lecture.userdata.TeamScoreRankUpdated;
import com.vallenix.tutor.live.engine.lecture.userdata.TeamScoreState;
import com.vallenix.tutor.live.network.api.TeamRankApi;
import com.vallenix.tutor.live.ui.TipRetryView;

import java.util.List;

import unnamed.ResourceIds3;
import unnamed.TypeSingle;
import unnamed.UserDataListenerSet;
import unnamed.ChatStatusContract;
import unnamed.TeamRankService;
import unnamed.StringResources;

public class TeamRankPresenter extends BaseP<ChatStatusContract.TeamRankView> implements UserDataListenerSet.UserDataCallback {
    private int episodeId;
    private int teamId;
    private long retryRankId;
    private boolean isOffline;

    private TeamRankApi teamRankApi;

    public void init() {
        init(false);
    }

    /**
     * A true cordovaFlag selects TeamRankService; otherwise TeamRankApi is used, and either is
     * stored in the TeamRankApi field.
     */
    public void init(boolean cordovaFlag) {
        this.episodeId = getRoomInterface().getDataManager().getEpisodeId();
        this.teamId = getRoomInterface().getDataManager().getTeamId();
        this.isOffline = getRoomInterface().getDataManager().isOfflineMode();

        if (cordovaFlag) {
            this.teamRankApi = new TeamRankService();
        } else {
            this.teamRankApi = new TeamRankApi();
        }
    }

    @Override
    public Class<ChatStatusContract.TeamRankView> getViewClass() {
        return ChatStatusContract.TeamRankView.class;
    }

    @Override
    public void onUserData(IUserData data) {
        if (data == null) {
            return;
        }

        switch (data.getType()) {
            case 128:
                // Room info is unwrapped and its team score state is fed back through onUserData;
                // a null state stops at the null check above.
                onUserData(((RoomInfo) data).getTeamScoreState());
                break;
            case 280:
                onTeamScoreState((TeamScoreState) data);
                break;
            case 322:
                showTeamRank(((TeamScoreRankUpdated) data).getRankId());
                break;
        }
    }

    private void onTeamScoreState(TeamScoreState teamScoreState) {
        if (teamScoreState == null) {
            return;
        }
        // States other than OPEN and CLOSE are ignored.
        switch (teamScoreState.getState()) {
            case OPEN:
                showTeamRank(teamScoreState.getRankId());
                break;
            case CLOSE:
                getV();
                break;
            default:
                break;
        }
    }

    private void showTeamRank(long rankId) {
        // Remembered before the request so the retry listener can re-request the same rank id.
        retryRankId = rankId;
        getV();
        new TypeSingle<RankList>() {};
    }


    /**
     * Edits the items list in place and returns the same RankList. Example with n=3 and items
     * [A,B,C,D,Me]: Me is popped and remembered, then D is popped, and Me is re-added, giving
     * [A,B,C,Me], which is n+1 entries.
     */
    private RankList filterTopNAndSelf(RankList rankList, int n) {
        if (rankList.getItems() == null) {
            return rankList;
        }
        RankListItem myRankItem = null;
        List<RankListItem> list = rankList.getItems();

        // Lists with at most n entries are returned unchanged.
        if (list.size() <= n) {
            return rankList;
        }

        // Pops from the end until n entries remain. If more than one removed entry matches the
        // team, the one nearest the front is kept, since it is seen last.
        while (list.size() > n) {
            RankListItem item = list.get(list.size() - 1);
            if (item.getTeamId() == teamId) {
                myRankItem = item;
            }
            list.remove(list.size() - 1);
        }
        if (myRankItem != null) {
            list.add(myRankItem);
        }
        return rankList;
    }

    public TipRetryView.TipRetryBundle getRankTipRetryBundle() {
        return TipRetryView.TipRetryBundle.create()
                .setType(isOffline ? 1 : 0)
                .setTip(isOffline ? StringResources.getString(ResourceIds3.StringRes2.live_rank_retry_tip_offline)
                        : StringResources.getString(ResourceIds3.StringRes2.live_rank_retry_tip))
                .setDesc(isOffline ? StringResources.getString(ResourceIds3.StringRes2.live_rank_retry_tip_desc_offline) : "")
                .setRetryListener(new TipRetryView.RetryListener() {

                    @Override
                    public void onRetry() {
                        // Reuses the last rank id shown, which is 0 if no rank has been shown yet.
                        showTeamRank(retryRankId);
                    }
                });
    }
}
