/*
 * Replays ballots during lesson playback from recorded user data, using a per-user list of past
 * votes to find what the student submitted. voteInfo stays null until init or loadBallotVotes
 * fills it, and getVoteInVoteInfo iterates it, so one of them has to run before the first ballot
 * message. Start and statistics messages switch the identity when the ballot id changes: they end
 * the old ballot, clear its state and look up the stored vote for the new id. RoomInfo handling is
 * held back through runOrPending until the room is entered.
 */
package com.vallenix.tutor.live.module.large.ballot;

import android.support.annotation.NonNull;

import com.vallenix.tutor.live.LiveAndroid;
import com.vallenix.tutor.live.data.ballot.Vote;
import com.vallenix.tutor.live.data.ballot.VoteInfo;
import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.vallenix.tutor.live.engine.lecture.userdata.RoomInfo;
import com.vallenix.tutor.live.engine.lecture.userdata.ballot.BallotStatistics;
import com.vallenix.tutor.live.engine.lecture.userdata.ballot.StartBallot;
import com.vallenix.tutor.live.network.ApiError;
import com.vallenix.tutor.live.network.api.BallotApi;

import retrofit2.Call;

import unnamed.ApiCallback;
import unnamed.EventLogger;
import unnamed.EventLoggerFactory;
import unnamed.Logger2;
import unnamed.ReplayCache;
import unnamed.ReplayVersionChecker;
import unnamed.UserDataListenerSet;
import unnamed.JsonUtils;

public class ReplayBallotPresenter extends AbsBallotPresenter
        implements UserDataListenerSet.UserDataCallback {

    private EventLogger debugLog = EventLoggerFactory.create("ReplayBallotPresenter");
    private boolean started = false;
    /**
     * An empty set for this lesson and user after init; loadBallotVotes replaces it as a whole.
     */
    private VoteInfo voteInfo;
    /**
     * The stored vote for the current ballot, or null when voteInfo has none for it.
     */
    private Vote submitVote = null;

    public void init() {
        voteInfo = VoteInfo.emptyVoteInfo(
                getRoomInterface().getDataManager().lessonId, LiveAndroid.getConfig().getUserId());
    }

    private void updateSubmitVote(Vote vote) {
        submitVote = vote;
    }

    /**
     * 加载本节课回放遇到过的所有问题
     */
    public void loadBallotVotes(int roomId) {
        // Replays that fail the version check keep whatever voteInfo already holds.
        if (!ReplayVersionChecker.isNewerVersion(roomId)) {
            return;
        }
        byte[] votesData = ReplayCache.getDefault().readFile(
                ReplayCache.getDefault().getVoteInfoPath(getRoomInterface().getDataManager().lessonId, roomId));
        // A cached file wins and no request is made; its bytes are decoded with the platform
        // default charset.
        if (votesData != null) {
            debugLog.warn("find offline ballot");
            voteInfo = JsonUtils.fromJson(
                    new String(votesData), VoteInfo.class);
            return;
        }

        new BallotApi()
                .fetchVoteInfo(getRoomInterface().getDataManager().lessonId)
                .enqueue(new ApiCallback() {
                    @Override
                    final public void onSuccess(Call call, @NonNull Object o) {
                        // The answer replaces voteInfo whenever it arrives; a ballot switched
                        // earlier keeps the vote looked up from the previous list.
                        ReplayBallotPresenter.this.voteInfo = (VoteInfo) o;
                    }
                    @Override
                    final public void onError(@NonNull ApiError error) {
                        // On failure voteInfo keeps its previous value.
                        Logger2.error("get AllVotes Error");
                    }
                });
    }

    private void startBallot() {
        if (!started) {
            started = true;
            getV();
            getV();
        }
    }

    private void startBallotIfNeed() {
        startBallot();
    }
    private void updateBallot(BallotStatistics statistics) {
        // Statistics also open the ballot, so a ballot whose start message was never delivered
        // still opens when its statistics arrive.
        startBallotIfNeed();
        if (statistics != null) {
            getV();
        } else {
            getV();
        }
    }

    private void endBallot() {
        if (started) {
            started = false;
            getV();
        }
    }

    public AbsBallotPresenter.BallotInfo getInfo() {
        // Null until the first ballot message sets an identity.
        return baseInfo;
    }

    @Override
    public void onUserData(IUserData userData) {
        if (userData == null) {
            return;
        }
        switch (userData.getType()) {
            case 128: // RoomInfo
                onRoomInfo((RoomInfo)userData);
                break;
            case 216: // StartBallot
                updateModuleIfNeed(AbsBallotPresenter.BallotInfo.fromStartBallot(
                        getRoomInterface().getDataManager().lessonId, (StartBallot) userData));
                startBallot();
                break;
            case 214: // BallotStatistics
                onBallotStatistics((BallotStatistics) userData);
                break;
            case 218: // 投票结束
                endBallot();
                break;
            default:
                return;
        }
    }

    private void onRoomInfo(final RoomInfo roomInfo) {
        // The room's statistics are applied only after the room-entered event, in arrival order
        // with any other queued work.
        runOrPending(new Runnable() {
            @Override
            public void run() {
                BallotStatistics roomInfoBallotStatistics = roomInfo.getBallotStatistics();
                if (roomInfoBallotStatistics != null) {
                    onBallotStatistics(roomInfoBallotStatistics);
                } else {
                    endBallot();
                }
            }
        });
    }

    private void onBallotStatistics(BallotStatistics userData) {
        // Unlike the StartBallot path, each statistics message here may also switch the ballot
        // identity.
        updateModuleIfNeed(AbsBallotPresenter.BallotInfo.fromBallotStatistics(
                getRoomInterface().getDataManager().lessonId, userData));
        updateBallot(userData);
    }

    private void updateModuleIfNeed(AbsBallotPresenter.BallotInfo info) {
        if (!checkBallotId(info.ballotId)) {
            //根据当前的课程时间同步当前的投票状态
            endBallot();
            // endBallot runs before reset, because reset clears started.
            reset();
            updateBallotBaseInfo(info);
            updateSubmitVote(getVoteInVoteInfo(info.ballotId));
        }
    }

    private void reset() {
        // baseInfo is left in place; updateBallotBaseInfo replaces it right after.
        started = false;
        submitVote = null;
    }

    /**
     * 查找该投票ID对应的投票, 不存在时返回 null
     */
    private Vote getVoteInVoteInfo(long ballotId) {
        // Returns the first vote whose ballot id matches; later duplicates are never reached.
        for (Vote vote: voteInfo) {
            if (vote.getBallot().getId() == ballotId) {
                return vote;
            }
        }
        return null;
    }
}
