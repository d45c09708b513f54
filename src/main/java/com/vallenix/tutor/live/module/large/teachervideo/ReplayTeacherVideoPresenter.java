/*
 * Replay variant of the teacher video presenter, backed by a ReplayController. The constructor
 * creates a controller through DelegateFactory, and setReplayEngineCtrl can replace it. A lazily
 * built listener forwards keyframes and errors into the base logic. Closing the window stops
 * receiving the teacher track, and no connect event triggers a refresh.
 */
package com.vallenix.tutor.live.module.large.teachervideo;

import unnamed.DelegateFactory;
import unnamed.EmptyReplayListener;
import unnamed.EventLogger;
import unnamed.EventLoggerFactory;
import unnamed.ReplayController;
import unnamed.ReplayListener;
import unnamed.TeacherVideoContract;
import unnamed.VideoSurfaceControl;

public class ReplayTeacherVideoPresenter extends BaseTeacherVideoPresenter {
    private ReplayController replayEngineCtrl;
    private ReplayListener replayControllerCallback;
    /**
     * This field hides the base's protected logger, so code in this class uses the EventLogger
     * while base methods keep the IFrogLogger.
     */
    private EventLogger logger;

    /**
     * A default controller exists from construction, so getVideoCtrl returns the delegate-created
     * controller until a setter replaces it.
     */
    public ReplayTeacherVideoPresenter() {
        logger = EventLoggerFactory.create("ReplayTeacherVideoPresenter");
        replayEngineCtrl = DelegateFactory.create(ReplayController.class);
    }

    public void setReplayEngineCtrl(ReplayController replayEngineController) {
        this.replayEngineCtrl = replayEngineController;
    }

    @Override
    protected VideoSurfaceControl getVideoCtrl() {
        return replayEngineCtrl;
    }

    /**
     * Because isKeynoteZoneLive keeps the base's false, the teacher stream is always stopped here
     * when the controller can render it.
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
     * Stops receiving rather than pausing, so resumed video needs a fresh keyframe before the base
     * reports 101.
     */
    private void closeTeacherPlayingVideo() {
        if (replayEngineCtrl != null && replayEngineCtrl.canRender(currentTeacherId, getVideoTrackType())) {
            replayEngineCtrl.stopReceiveVideo(currentTeacherId, getVideoTrackType());
        }
    }

    /**
     * Created once; status refreshes come only through keyframes, errors, user data and
     * resumeTeacherZoneVideo.
     */
    public ReplayListener getReplayControllerCallback() {
        if (replayControllerCallback == null) {
            replayControllerCallback = new EmptyReplayListener() {
                @Override
                public void onVideoKeyframeReceived(int id, int trackType) {
                    ReplayTeacherVideoPresenter.this.onVideoKeyframeReceived(id, trackType);
                }

                @Override
                public void onError(int what, int extra) {
                    ReplayTeacherVideoPresenter.this.onError(what, extra);
                }
            };
        }
        return replayControllerCallback;
    }
}
