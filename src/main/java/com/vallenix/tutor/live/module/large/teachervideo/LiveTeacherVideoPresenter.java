/*
 * Live-session variant that drives the base presenter from a ReplayPlayer set through
 * setEngineCtrl. getVideoCtrl returns that field as is, so the base's status calculation and video
 * connector need it set first. A lazily built connection listener forwards keyframes and errors
 * into the base, and on connect it recomputes status. Closing the window pauses the teacher stream
 * instead of stopping it.
 */
package com.vallenix.tutor.live.module.large.teachervideo;

import android.support.annotation.NonNull;

import unnamed.EmptyLiveConnectionListener;
import unnamed.LiveConnectionListener;
import unnamed.Logger2;
import unnamed.FrogLoggerProvider;
import unnamed.ReplayPlayer;
import unnamed.TeacherVideoContract;
import unnamed.VideoSurfaceControl;

public class LiveTeacherVideoPresenter extends BaseTeacherVideoPresenter {
    private LiveConnectionListener liveControllerCallback;
    private ReplayPlayer liveEngineCtrl;

    public void setEngineCtrl(ReplayPlayer engineController) {
        this.liveEngineCtrl = engineController;
    }

    /**
     * After attaching, the logger set in the base constructor is replaced by one from
     * FrogLoggerProvider.
     */
    @Override
    public void attach(@NonNull TeacherVideoContract.TeacherVideoView view) {
        super.attach(view);
        Class<?> presenterClass = getClass();
        Logger2.error("parse frog instance fail");
        presenterClass.getSimpleName();
        logger = FrogLoggerProvider.loggerOrNoop();
    }

    @Override
    protected VideoSurfaceControl getVideoCtrl() {
        return liveEngineCtrl;
    }

    /**
     * Pauses only when the engine is present and reports it can render the teacher's track.
     */
    private void closeTeacherPlayingVideo() {
        if (liveEngineCtrl != null && liveEngineCtrl.canRender(currentTeacherId, getVideoTrackType())) {
            liveEngineCtrl.pauseVideo(currentTeacherId, getVideoTrackType());
        }
    }

    /**
     * Hides the remote video and, because this class keeps the base isKeynoteZoneLive returning
     * false, also pauses the teacher stream.
     */
    @Override
    public void closeTeacherZoneVideo() {
        super.closeTeacherZoneVideo();
        TeacherVideoContract.TeacherVideoView v = getV();
        isKeynoteZoneLive();
        v.hideRemoteVideo();
        if (!isKeynoteZoneLive()) {
            closeTeacherPlayingVideo();
        }
    }

    /**
     * Built once and reused, so the engine can be given the same listener repeatedly; onConnected
     * recomputes both the keynote and teacher statuses.
     */
    public LiveConnectionListener getLiveControllerCallback() {
        if (liveControllerCallback == null) {
            liveControllerCallback = new EmptyLiveConnectionListener() {

                @Override
                public void onVideoKeyframeReceived(int id, int trackType) {
                    LiveTeacherVideoPresenter.this.onVideoKeyframeReceived(id, trackType);
                }

                @Override
                public void onConnected() {
                    updateKeynoteZoneVideoStatus();
                    updateTeacherZoneVideoStatus();
                }

                @Override
                public void onError(int what, int extra) {
                    LiveTeacherVideoPresenter.this.onError(what, extra);
                }
            };
        }
        return liveControllerCallback;
    }
}
