/*
 * Holds the identity of the current ballot (lecture id, ballot id, type) for subclasses and holds
 * back work until the room has been entered. attach registers the presenter with the default
 * EventBus and detach unregisters it, so the RoomEnteredEvent handler only fires between those two
 * calls. Before that event, runOrPending queues each runnable. When the event arrives, the flag is
 * set and the queue is drained in the order the runnables were added; after that, runnables run at
 * once. Subclasses set the identity through updateBallotBaseInfo and compare incoming ids with
 * checkBallotId.
 */
package com.vallenix.tutor.live.module.large.ballot;

import android.support.annotation.NonNull;

import com.vallenix.tutor.live.common.mvp.BaseP;
import com.vallenix.tutor.live.engine.lecture.userdata.ballot.BallotStatistics;
import com.vallenix.tutor.live.engine.lecture.userdata.ballot.BallotType;
import com.vallenix.tutor.live.engine.lecture.userdata.ballot.StartBallot;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import unnamed.KeynoteViewMarker;
import unnamed.RoomEnteredEvent;

/**
 * 投票组件基础信息包装类, 以及暴露获取基础信息的接口, 方便处理投票流程中的各个环节的操作
 */
public abstract class AbsBallotPresenter extends BaseP<KeynoteViewMarker.KeynoteViewContract> {

    /**
     * 投票相关信息的包装类
     */
    public static final class BallotInfo {
        public final int lectureId;
        public final long ballotId;
        public final BallotType ballotType;
        /**
         * Both factories take only the ballot id and type from the message; the lecture id always
         * comes from the caller.
         */
        public static BallotInfo fromStartBallot(int lectureId, StartBallot b) {
            return new BallotInfo(lectureId, b.getBallotId(), b.getBallotType());
        }
        public static BallotInfo fromBallotStatistics(int lectureId, BallotStatistics s) {
            return new BallotInfo(lectureId, s.getBallotId(), s.getBallotType());
        }
        private BallotInfo(int lectureId, long ballotId, BallotType ballotType) {
            this.lectureId = lectureId;
            this.ballotId = ballotId;
            this.ballotType = ballotType;
        }
    }

    /**
     * Null until a subclass first calls updateBallotBaseInfo; checkBallotId treats null as a
     * mismatch.
     */
    protected BallotInfo baseInfo;
    private boolean isRoomEntered = false;
    private List<Runnable> pendingRunnableList = new ArrayList<>();

    @Override
    public void attach(@NonNull KeynoteViewMarker.KeynoteViewContract keynoteViewContract) {
        super.attach(keynoteViewContract);
        EventBus.getDefault().register(this);
    }

    @Override
    public void detach() {
        super.detach();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public Class<KeynoteViewMarker.KeynoteViewContract> getViewClass() {
        return KeynoteViewMarker.KeynoteViewContract.class;
    }

    protected void updateBallotBaseInfo(@NonNull BallotInfo baseInfo) {
        this.baseInfo = baseInfo;
    }

    /**
     * Returns false while no ballot is known, so the first ballot id seen is always treated as a
     * new ballot.
     */
    public boolean checkBallotId(long ballotId) {
        return baseInfo != null && baseInfo.ballotId == ballotId;
    }

    @Subscribe
    public void onEvent(RoomEnteredEvent event) {
        // The flag is set before draining, so a queued runnable that calls runOrPending runs at
        // once instead of adding to the list while it is being iterated.
        isRoomEntered = true;
        flushPendingRunnable();
    }

    private void flushPendingRunnable() {
        Iterator<Runnable> iterator = pendingRunnableList.iterator();
        while (iterator.hasNext()) {
            Runnable runnable = iterator.next();
            if (runnable != null) {
                runnable.run();
            }
            // Each entry is removed after it runs, leaving the list empty, so a second
            // room-entered event has nothing to replay.
            iterator.remove();
        }
    }

    protected void runOrPending(Runnable runnable) {
        // Null is rejected here, so it is never queued.
        if (runnable == null) {
            return;
        }
        if (isRoomEntered) {
            runnable.run();
        } else {
            addPendingRunnable(runnable);
        }
    }

    private void addPendingRunnable(Runnable runnable) {
        pendingRunnableList.add(runnable);
    }

}
