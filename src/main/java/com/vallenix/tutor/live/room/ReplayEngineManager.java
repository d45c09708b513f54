/*
 * Runs replay playback for a recorded episode. After inject supplies the room interface and init
 * registers the manager and sets 1x speed, initEngine builds a ticket and a ReplayPacketPlayer,
 * attaches every registered listener, installs a fresh storage callback and hands over the ticket.
 * Controller events then drive playback: onMediaInfo records the media and seeks to a start point
 * or saved progress when an episode is loaded, and onSyncMedia starts the repeating tick timer
 * unless the user paused. Play, pause, seek and speed calls forward to an existing controller and
 * announce the change on the message bus; lifecycle pause saves progress and destroy cancels the
 * storage callback and releases the controller.
 */
package com.vallenix.tutor.live.room;

import android.arch.lifecycle.Lifecycle;
import android.os.Message;

import com.vallenix.tutor.live.common.data.course.Episode;
import com.vallenix.tutor.live.common.data.episode.EpisodeReplayInfo;
import com.vallenix.tutor.live.engine.MediaInfo;
import com.vallenix.tutor.live.engine.Ticket;
import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.vallenix.tutor.live.helper.ReplayProgressHelper;
import com.vallenix.tutor.live.replay.ReplaySpeedParam;
import com.vallenix.tutor.live.room.roominterface.RoomInterface;
import com.vallenix.tutor.live.room.roominterface.RoomInterfaceOwner;

import java.util.ArrayList;
import java.util.List;

import unnamed.CompositeReplayCache;
import unnamed.EmptyReplayListener;
import unnamed.MediaListener;
import unnamed.MessageBus;
import android.arch.lifecycle.OnLifecycleEvent;
import unnamed.OnlineReplayCache;
import unnamed.RepeatingTimer;
import unnamed.ReplayArguments;
import unnamed.ReplayController;
import unnamed.ReplayListener;
import unnamed.ReplayPacketPlayer;
import unnamed.ReplayStorageCallback;
import unnamed.ReplayTimer;
import unnamed.RoomContext;
import unnamed.TicketFactory;

public class ReplayEngineManager extends EmptyReplayListener implements RoomInterfaceOwner, MediaListener {
    /**
     * Null before initEngine gets a ticket and after releaseReplayCtrl; the play, pause and seek
     * methods return false while it is null.
     */
    private ReplayController<IUserData> replayCtrl;
    /**
     * Holds only the newest storage callback; it is cancelled when replaced, on each public seek
     * and on destroy.
     */
    private ReplayStorageCallback storageCallback;
    private int episodeId;
    private Ticket ticket;
    private MediaInfo mediaInfo;
    private RoomInterface roomInterface;
    /**
     * Kept even without a controller so initEngine can apply it to a new one.
     */
    private float replaySpeed = ReplaySpeedParam.X100.getSpeed();

    private List<ReplayListener> callbacks = new ArrayList<>();

    /**
     * Set by pausePlay and cleared by resumePlay; it keeps onSyncMedia from restarting the timer
     * during a user pause.
     */
    private boolean isMediaPause = false;
    /**
     * Set by endProgress and cleared only by startOrUpdateProgress; while it is set, resumePlay
     * restarts from position 0.
     */
    private boolean isProgressEnd = false;

    private List<CountTimerListener> countTimerListeners = new ArrayList<>();
    private RepeatingTimer countTimer = new RepeatingTimer() {
        @Override
        public void onTick() {
            // Each tick reads position and duration, and is skipped until both the controller and
            // media info exist.
            if (replayCtrl == null || mediaInfo == null) {
                return;
            }
            long position = replayCtrl.getPosition();
            long duration = mediaInfo.getDuration();
            for (CountTimerListener l : countTimerListeners) {
            }
        }
    };

    public interface CountTimerListener {
    }

    /**
     * Before initEngine the speed call only stores 1x, since no controller exists yet.
     */
    public void init() {
        addCallback(this);
        setReplaySpeed(ReplaySpeedParam.X100.getSpeed());
    }

    public void addCallback(ReplayListener callback) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    /**
     * Removes the listener from the list and from the current controller; null is ignored.
     */
    public void removeCallback(ReplayListener callback) {
        if (callback == null) {
            return;
        }
        callbacks.remove(callback);
        if (replayCtrl != null) {
            replayCtrl.removeListener(callback);
        }
    }

    /**
     * Null and duplicate listeners are ignored; the list is cleared on destroy.
     */
    public void addCountTimerListener(CountTimerListener listener) {
        if (listener != null && !countTimerListeners.contains(listener)) {
            countTimerListeners.add(listener);
        }
    }

    public void initEngine(EpisodeReplayInfo replayInfo) {
        CompositeReplayCache cache = new CompositeReplayCache(new OnlineReplayCache(), getRoomInterface().getSceneInterface());

        // Built before the ticket check but installed only if initEngine gets past it.
        ReplayStorageCallback replayStorageCallback = new ReplayStorageCallback(roomInterface.getPageId(), getRoomBundle().isOfflineMode(), replayInfo, cache);

        roomInterface.getMessageBus().sendEnterRoom(EnterRoomStep.START_ENGINE, false);


        // Without a ticket, setup stops silently after START_ENGINE was marked started, so its
        // done step is never sent.
        ticket = TicketFactory.buildTicket(getRoomBundle().getLiveEpisode());
        if (ticket == null) {
            return;
        }
        setupTicket(replayInfo);

        this.replayCtrl = new ReplayPacketPlayer<>(roomInterface);

        Episode episode = getRoomBundle().getLiveEpisode();
        boolean offlineMode = getRoomBundle().isOfflineMode();
        // A timer state listener is set only when the episode and its teacher are present;
        // otherwise null is passed.
        replayCtrl.setStateListener(episode == null || episode.teacher == null ?
                null : new ReplayTimer(episode, offlineMode));


        // Reapplies the remembered speed now that a controller exists, which also sets the tick
        // interval and posts the speed message.
        setReplaySpeed(replaySpeed);

        roomInterface.getMessageBus().sendEnterRoom(EnterRoomStep.GET_REPLAY_DATA, false);


        for (ReplayListener callback : callbacks) {
            replayCtrl.addListener(callback);
        }


        // The previous callback is cancelled before it is replaced.
        if (storageCallback != null) {
            storageCallback.cancelAll();
        }
        storageCallback = replayStorageCallback;


        // The ticket is set and release is sent before START_ENGINE is marked done.
        replayCtrl.setTicket(ticket);
        roomInterface.getMessageBus().sendRelease();

        roomInterface.getMessageBus().sendEnterRoom(EnterRoomStep.START_ENGINE, true);
    }

    private void setupTicket(EpisodeReplayInfo replayInfo) {
        // Slim replay with video is flagged only when replay info exists and both the room and the
        // replay info report it.
        if (replayInfo != null && getRoomBundle().isReplaySlim() && replayInfo.isSlimReplayWithVideo()) {
            ticket.setSlimReplayWithVideo(true);
        }
    }

    public void releaseReplayCtrl() {
        // Detaches the listeners but keeps them in callbacks, then stops playback and the timer;
        // the storage callback is not cancelled here.
        if (replayCtrl != null) {
            for (ReplayListener callback : callbacks) {
                replayCtrl.removeListener(callback);
            }
            replayCtrl.stop();
            countTimer.stop();
            replayCtrl = null;
        }
    }


    public ReplayController<IUserData> getReplayCtrl() {
        return replayCtrl;
    }

    public void setReplaySpeed(float speed) {
        this.replaySpeed = speed;
        if (replayCtrl != null) {
            replayCtrl.setSpeed(speed);
            // Tick interval in whole milliseconds: 1.25x gives 800, 0.8x gives 1250 and 2x gives
            // 500. Speeds above 1000x or below zero give 0 or less and throw, after the field and
            // the controller speed were already updated.
            long interval = (long) (1000.0F / speed);
            if (interval <= 0L) {
                throw new IllegalArgumentException("countInterval must be positive");
            }
            countTimer.intervalMillis = interval;
            // A running timer has its pending tick message replaced by an immediate one.
            if (countTimer.running) {
                countTimer.tickHandler.removeMessages(1);
                countTimer.tickHandler.sendEmptyMessage(1);
            }
            // The speed goes out as a boxed Float in a what-15 message; nothing is posted without
            // a controller.
            MessageBus messageBus = this.roomInterface.getMessageBus();
            Message message = Message.obtain();
            message.what = 15;
            message.obj = speed;
            messageBus.sendMessage(message);
        }
    }

    public float getReplaySpeed() {
        return replaySpeed;
    }

    public long getPlayProgressInMs() {
        if (replayCtrl != null) {
            return replayCtrl.getPosition();
        }
        return 0;
    }

    public long getDurationInMs() {
        if (mediaInfo != null) {
            return mediaInfo.getDuration();
        }
        return 0;
    }

    /**
     * Percent is a fraction of the duration: 0.25 of 600000 ms seeks to 150000 ms. The storage
     * callback is cancelled even when false is returned for missing media info.
     */
    public boolean seekTo(float percent) {
        if (storageCallback != null) {
            storageCallback.cancelAll();
        }
        if (mediaInfo != null) {
            return innerSeekTo((long)(mediaInfo.getDuration() * percent));
        }
        return false;
    }

    public boolean seekTo(long progressInMs) {
        if (storageCallback != null) {
            storageCallback.cancelAll();
        }
        return innerSeekTo(progressInMs);
    }

    /**
     * Shared by the public seeks, restore and resume; it does not cancel the storage callback, and
     * it posts the position as a boxed Long in a what-14 message.
     */
    private boolean innerSeekTo(long progress) {
        if (replayCtrl != null) {
            replayCtrl.seekTo(progress);
            MessageBus messageBus = roomInterface.getMessageBus();
            Message message = Message.obtain();
            message.what = 14;
            message.obj = progress;
            messageBus.sendMessage(message);
            return true;
        }
        return false;
    }

    /**
     * Only stops the timer, since the seek itself comes through seekTo; returns false until media
     * info is known.
     */
    public boolean onDrag() {
        if (replayCtrl == null || mediaInfo == null) {
            return false;
        }
        countTimer.stop();
        return true;
    }

    public boolean resumePlay() {
        if (replayCtrl != null) {
            // After endProgress playback restarts from 0, but the end flag itself stays set.
            if (isProgressEnd) {
                innerSeekTo(0);
            }
            replayCtrl.resume();
            countTimer.start();
            isMediaPause = false;
            // Resume posts an empty what-17 message; pausePlay posts 16.
            roomInterface.getMessageBus().sendEmptyMessage(17);
            return true;
        }
        return false;
    }

    public boolean pausePlay() {
        if (replayCtrl != null) {
            replayCtrl.pause();
            countTimer.stop();
            isMediaPause = true;
            roomInterface.getMessageBus().sendEmptyMessage(16);
            return true;
        }
        return false;
    }


    /**
     * Stores whole seconds by integer division, e.g. 125900 ms becomes 125; skipped when no
     * episode is loaded.
     */
    private void savePlayProgress() {
        if (getRoomBundle().getLiveEpisode() == null) {
            return;
        }
        int duration = (int) (getDurationInMs() / 1000);
        int current = (int) (getPlayProgressInMs() / 1000);
        ReplayProgressHelper.saveReplayProgress(episodeId, current, duration);
    }

    private void restorePlayProgress(int duration) {
        if (getRoomBundle().getLiveEpisode() == null) {
            return;
        }

        // Adding 1 turns a stored -1 into 0, which falls through to saved progress; a start point
        // of 0 seeks to 1 ms and 5000 seeks to 5001 ms.
        long startNpt = getRoomBundle().startNpt;
        startNpt += 1;
        if (startNpt > 0) {
            innerSeekTo(startNpt);
        } else {
            // The helper's value, given the duration in seconds, is multiplied by 1000 before
            // seeking.
            innerSeekTo(ReplayProgressHelper.getReplayPercent(episodeId, duration) * 1000L);
        }
    }
    

    public long getSkipProgress() {
        EpisodeReplayInfo replayInfo;
        // Assumes initEngine installed storageCallback, as it is dereferenced without a check.
        if (storageCallback.syncer != null) {
            replayInfo = storageCallback.syncer.replayInfo;
        } else {
            replayInfo = null;
        }
        // Returns -1 when there is no replay info or the info reports a negative recess end;
        // otherwise one second past that end, e.g. 300000 gives 301000.
        if (replayInfo == null) {
            return -1;
        }
        long recessPlayEndNpt = replayInfo.getRecessEndNpt(getPlayProgressInMs());
        if (recessPlayEndNpt < 0) {
            return -1;
        }
        return recessPlayEndNpt + 1000;
    }


    /**
     * Clears the end flag so the next resume continues instead of restarting; returns false until
     * media info and the controller both exist.
     */
    public boolean startOrUpdateProgress() {
        if (mediaInfo == null || replayCtrl == null) {
            return false;
        }
        isProgressEnd = false;
        return true;
    }

    /**
     * Marks the end and posts stop, then pauses, which also stops the timer and posts the pause
     * message.
     */
    public boolean endProgress() {
        if (replayCtrl == null) {
            return false;
        }
        isProgressEnd = true;
        roomInterface.getMessageBus().sendStop();
        pausePlay();
        return true;
    }

    public void stopCountTimer() {
        if (countTimer != null) {
            countTimer.stop();
        }
    }

    /**
     * Does nothing without a controller; the teacher id is read from room data on each call.
     */
    public void updateReceiveTeacherAudio(boolean receiveTeacherAudio) {
        if (replayCtrl == null) {
            return;
        }
        if (receiveTeacherAudio) {
            replayCtrl.startAudio(getRoomBundle().getTeacherId());
        } else {
            replayCtrl.stopAudio(getRoomBundle().getTeacherId());
        }
    }


    /**
     * Needs inject to have run, since every room-data lookup here goes through it.
     */
    private ReplayArguments getRoomBundle() {
        return this.roomInterface.getDataManager();
    }


    @Override
    public void onMediaInfo(MediaInfo mediaInfo) {
        // Offline playback resumes before the new media info is stored; restore then seeks using
        // its duration in seconds, or 0 when it is null.
        if (getRoomBundle().isOfflineMode()) {
            resumePlay();
        }
        this.mediaInfo = mediaInfo;
        restorePlayProgress(mediaInfo != null ? (int) (mediaInfo.getDuration() / 1000) : 0);
    }

    /**
     * Runs on each sync and restarts the timer unless the user paused.
     */
    @Override
    public void onSyncMedia() {
        if (!isMediaPause) {
            countTimer.start();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        savePlayProgress();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        // Cancels the storage callback, releases the controller and drops the timer listeners; the
        // ReplayListener list is kept.
        if (storageCallback != null) {
            storageCallback.cancelAll();
        }
        releaseReplayCtrl();
        countTimerListeners.clear();
    }


    @Override
    public <T extends RoomContext> void inject(RoomInterface<T> home) {
        // The episode id is read once here and used when saving and restoring progress.
        this.roomInterface = home;
        this.episodeId = home.getDataManager().getEpisodeId();
    }

    @Override
    public <T extends RoomContext> RoomInterface<T> getRoomInterface() {
        return roomInterface;
    }
}
