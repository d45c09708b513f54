/*
 * Tracks one live ballot at a time from room user data: whether it is open, whether a submission
 * is in flight, the student's vote and the latest statistics. onUserData dispatches on the message
 * type; RoomInfo and StartBallot first pass the ballot identity through updateModuleIfNeed, which
 * ends and resets the old ballot when the id differs. The first statistics for a ballot that has
 * not started trigger a fetch of the student's earlier vote, and the result is applied through
 * runOrPending once the room is entered. submitBallotVote sends at most one accepted vote per
 * ballot and adds it to the cached statistics. Callbacks capture a generation counter at request
 * time and compare it before applying a success result.
 */
package com.vallenix.tutor.live.module.large.ballot;

import android.support.annotation.NonNull;

import com.vallenix.tutor.live.data.ballot.Choice;
import com.vallenix.tutor.live.data.ballot.Vote;
import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.vallenix.tutor.live.engine.lecture.userdata.RoomInfo;
import com.vallenix.tutor.live.engine.lecture.userdata.ballot.BallotStatistics;
import com.vallenix.tutor.live.engine.lecture.userdata.ballot.StartBallot;
import com.vallenix.tutor.live.network.ApiError;
import com.vallenix.tutor.live.network.api.BallotApi;

import retrofit2.Call;

import unnamed.ApiCallback;
import unnamed.EmptyLiveConnectionListener;
import unnamed.LiveConnectionListener;
import unnamed.UserDataListenerSet;

public class LiveBallotPresenter extends AbsBallotPresenter implements UserDataListenerSet.UserDataCallback {

    /**
     * True between startBallot and endBallot or reset; both methods check it, so each transition
     * happens once.
     */
    private boolean started = false;
    private LiveConnectionListener liveControllerCallback;

    /**
     * Set once the server accepts or returns this student's vote for the current ballot; while
     * set, submitBallotVote refuses further submissions.
     */
    Vote submittedVote = null;
    BallotStatistics lastStatistics = null;

    /**
     * True while a submission request is pending, so a second submit is ignored until the success
     * or error callback clears it.
     */
    private boolean handling = false;

    /**
     * Incremented on every reset, so responses requested for an earlier ballot can be told apart.
     */
    private int ballotGeneration = 0;

    /**
     * 开始投票
     */
    final void startBallot() {
        if (!started) {
            started = true;
            getV();
        }
    }

    /**
     * 投票中的标志
     */
    private void handleBallotVote() {
        handling = true;
        getV();
    }

    /**
     * 恢复可提交状态
     */
    private void resumeBallotVote() {
        handling = false;
        getV();
    }

    /**
     * 修改为已提交状态
     */
    final void completeBallotVote(Vote submittedVote) {
        handling = false;
        getV();
    }

    /**
     * 更新统计结果
     * @param statistics 最新的投票统计结果
     */
    final void updateBallot(BallotStatistics statistics) {
        if (statistics != null) {
            getV();
        }
    }

    /**
     * 结束投票
     */
    private void endBallot() {
        if (started) {
            started = false;
            getV();
        }
    }

    /**
     * 上课期间，初始化状态， 在收到 StartBallot 的情况下不会被调用
     * @param statistics 投票统计结果
     */
    private void updateBallotStatistic(@NonNull BallotStatistics statistics) {
        // Statistics for any other ballot, or arriving before any ballot is known, are dropped;
        // BallotStatistics messages never change the identity themselves.
        if (!checkBallotId(statistics.getBallotId())) {
            return;
        }
        BallotStatistics oldStatistic = lastStatistics;
        lastStatistics = statistics;
        // Only the first statistics seen for a ballot that has not started fetch the earlier vote,
        // as happens when RoomInfo carries statistics without a prior StartBallot; later ones only
        // replace lastStatistics.
        if (!started && oldStatistic == null) {
            // If reset runs while the request is pending, ballotGeneration no longer matches and
            // the success handler drops the vote.
            final int fetchGeneration = ballotGeneration;
            new BallotApi()
                    .ballotService.fetchVote(baseInfo.lectureId, baseInfo.ballotId).enqueue(new ApiCallback() {
                @Override
                final public void onSuccess(Call call, @NonNull Object o) {
                    final Vote vote = (Vote) o;
                    runOrPending(new Runnable() {
                        @Override
                        public void run() {
                            if (fetchGeneration != ballotGeneration) {
                                return;
                            }
                            submittedVote = vote;
                            startBallot();
                            completeBallotVote(submittedVote);
                            // Reads lastStatistics at run time rather than the statistics that
                            // triggered the fetch, because newer ones may have arrived while
                            // waiting.
                            updateBallot(lastStatistics);
                        }
                    });
                }
                @Override
                final public void onError(@NonNull ApiError error) {
                    runOrPending(new Runnable() {
                        @Override
                        public void run() {
                            // On failure the ballot still opens with no vote, so the student can
                            // submit one.
                            startBallot();
                        }
                    });
                }
            });
        } else if (started && (submittedVote != null)) {
            // Once the ballot is open, statistics are passed on only after the student has a vote;
            // before that they are only cached.
            updateBallot(lastStatistics);
        }
    }

    /**
     * 尝试提交选项
     * @param choices 选中的选项
     */
    void submitBallotVote(Choice choices) {
        // Rejects a submission while the ballot is closed, while another request is pending, or
        // after a vote exists.
        if (!started || handling || submittedVote != null) {
                return;
        }
        handleBallotVote();
        final int submitGeneration = ballotGeneration;
        new BallotApi()
                .ballotService.submitVote(baseInfo.lectureId, baseInfo.ballotId, choices)
                .enqueue(new ApiCallback() {
                    @Override
                    final public void onSuccess(Call call, @NonNull Object o) {
                        if (submitGeneration != ballotGeneration) {
                            return;
                        }
                        Vote vote = (Vote) o;
                        submittedVote = vote;
                        // Clears handling and records the vote; from here on, submissions are
                        // refused for this ballot.
                        completeBallotVote(submittedVote);
                        if (lastStatistics!= null) {
                            // The accepted vote is counted locally, then fed back through
                            // updateBallotStatistic, which takes the started-with-vote branch
                            // while the ballot is still open.
                            mergeVoteToStats(lastStatistics, submittedVote);
                            updateBallotStatistic(lastStatistics);
                        }
                    }
                    @Override
                    final public void onError(@NonNull ApiError error) {
                        // Only handling is cleared, so the student can retry.
                        resumeBallotVote();
                    }
                });
    }

    /**
     * 将提交的选项合并到统计结果
     */
    private void mergeVoteToStats(BallotStatistics statistics, Vote vote) {
        if (statistics == null || vote == null) {
            return;
        }
        // Example: a vote with choices ["a"] against stats {A:3, B:1} gives {A:4, B:1}, because
        // matching ignores case; a choice with no entry, say "C", is appended with count 1.
        for (String vc: vote.getChoice()) {
            boolean found = false;
            for (BallotStatistics.ChoiceStatistics cs: statistics) {
                if (vc.equalsIgnoreCase(cs.getChoice())) {
                    found = true;
                    cs.setUserCount(cs.getUserCount() + 1);
                    break;
                }
            }
            if (!found) {
                statistics.addChoiceStatistics(new BallotStatistics.ChoiceStatistics(vc, 1));
            }
        }
    }

    public LiveConnectionListener getLiveControllerCallback() {
        // Created on the first call and then reused, so every caller gets the same listener; only
        // its onError is overridden.
        if (liveControllerCallback == null) {
            liveControllerCallback = new EmptyLiveConnectionListener() {
                @Override
                public void onError(int type, int code) {
                    LiveBallotPresenter.this.onError();
                }
            };
        }
        return liveControllerCallback;
    }

    @Override
    public void onUserData(IUserData userData) {
        if (userData == null) {
            return;
        }

        switch (userData.getType()) {
            case 128: // RoomInfo
                BallotStatistics roomInfoBallotStatistics = ((RoomInfo) userData).getBallotStatistics();
                if (roomInfoBallotStatistics != null) {
                    // The lesson id from the room's data manager becomes the lecture id in the
                    // ballot identity.
                    updateModuleIfNeed(BallotInfo.fromBallotStatistics(getRoomInterface().getDataManager().lessonId, roomInfoBallotStatistics));
                    updateBallotStatistic(roomInfoBallotStatistics);
                } else {
                    // RoomInfo without statistics closes any open ballot but keeps its identity
                    // and cached state.
                    endBallot();
                }
                break;
            case 216: // StartBallot
                // The identity is switched first, so for a new id startBallot acts on freshly
                // reset state.
                updateModuleIfNeed(BallotInfo.fromStartBallot(getRoomInterface().getDataManager().lessonId, (StartBallot) userData));
                startBallot();
                break;
            case 214: // BallotStatistics
                BallotStatistics ballotStatistics = (BallotStatistics) userData;
                updateBallotStatistic(ballotStatistics);
                break;
            case 218: // 投票结束
                endBallot();
                break;
            default:
                return;
        }
    }

    private void updateModuleIfNeed(BallotInfo info) {
        // A matching id leaves all state untouched, so repeated messages for one ballot do not
        // reset it.
        if (!checkBallotId(info.ballotId)) {
            // endBallot has to run before reset, because reset clears started and endBallot would
            // then do nothing.
            endBallot();
            reset();
            updateBallotBaseInfo(info);
        }
    }

    private void reset() {
        started = false;
        submittedVote = null;
        lastStatistics = null;
        handling = false;
        // Invalidates success callbacks captured under the previous generation.
        ballotGeneration++;
    }

    private void onError() {
        // Connection errors are acted on only while the ballot is open and the student has not
        // voted yet.
        if (started && submittedVote == null) {
            getV();
        }
    }
}
