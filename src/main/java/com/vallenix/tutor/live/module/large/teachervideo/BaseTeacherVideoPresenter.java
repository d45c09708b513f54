/*
 * Turns room data pushed through onUserData into an integer teacher-video status code and hands
 * it, with videoConnector, to the view. RoomInfo, TeacherInfo and Membership updates are stored in
 * roomInfo and each triggers a recalculation. calculateTeacherVideoStatus reads that room state
 * plus the subclass's video control. The keyFrameReceived flag is set by the first matching
 * keyframe and cleared whenever the video cannot show, which moves the code between 100 and 101.
 * The window flag gates every push to the view, and init must run before teacher ids are compared.
 */
package com.vallenix.tutor.live.module.large.teachervideo;

import android.support.annotation.Nullable;
import android.view.View;

import com.vallenix.tutor.live.common.mvp.BaseP;
import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.vallenix.tutor.live.engine.conan.common.PlayingState;
import com.vallenix.tutor.live.engine.conan.large.Membership;
import com.vallenix.tutor.live.engine.conan.large.RoomInfo;
import com.vallenix.tutor.live.engine.conan.large.TeacherInfo;
import com.vallenix.tutor.live.engine.conan.widget.WidgetState;
import com.vallenix.tutor.live.frog.IFrogLogger;

import unnamed.DelegateFactory;
import unnamed.TeacherVideoContract;
import unnamed.UserDataListenerSet;
import unnamed.VideoSurfaceControl;

public abstract class BaseTeacherVideoPresenter extends BaseP<TeacherVideoContract.TeacherVideoView>
        implements UserDataListenerSet.UserDataCallback {
    protected IFrogLogger logger;
    private boolean keyFrameReceived;
    /** 当前老师的 user id */
    protected int currentTeacherId;

    @Nullable
    protected RoomInfo roomInfo;

    private boolean isTeacherZoneVideoWindowOpened;
    private boolean isKeynoteZonePlaying;

    /**
     * The view calls open with its surface to bind the current teacher's track, and onClosed to
     * stop receiving it; both read currentTeacherId at call time, not when the connector was
     * created.
     */
    private TeacherVideoContract.VideoSurfaceCallback videoConnector = new TeacherVideoContract.VideoSurfaceCallback() {
        @Override
        public void open(View videoView) {
            getVideoCtrl().attachView(currentTeacherId, getVideoTrackType(),videoView);
        }

        @Override
        public void onClosed() {
            getVideoCtrl().stopReceiveVideo(currentTeacherId, getVideoTrackType());
        }
    };


    /**
     * The window starts open, so the first room update is shown without any call to
     * resumeTeacherZoneVideo.
     */
    public BaseTeacherVideoPresenter() {
        logger = DelegateFactory.create(IFrogLogger.class);
        keyFrameReceived = false;
        roomInfo = null;
        isTeacherZoneVideoWindowOpened = true;
    }

    /**
     * Until this runs currentTeacherId is 0, so keyframe events for the real teacher id are
     * filtered out by onVideoKeyframeReceived.
     */
    public void init() {
        currentTeacherId = getRoomInterface().getDataManager().getTeacherId();
    }


    @Override
    public void detach() {
        super.detach();
        // Zeroing the id makes keyframes for the previous teacher stop matching after detach.
        currentTeacherId = 0;
    }

    @Override
    public Class<TeacherVideoContract.TeacherVideoView> getViewClass() {
        return TeacherVideoContract.TeacherVideoView.class;
    }

    /**
     * Null data is ignored; each type code is cast to the class its handler expects, and any other
     * type is dropped.
     */
    @Override
    public void onUserData(IUserData data) {
        if (data == null) {
            return;
        }
        switch (data.getType()) {
            case 40005:
                onTeacherInfo((TeacherInfo) data);
                break;
            case 40003:
                onRoomInfo((RoomInfo) data);
                break;
            case 40004:
                onMembership((Membership) data);
                break;
            default:
                break;
        }
    }

    /**
     * The whole room state is replaced; the teacher nickname is overwritten with the data
     * manager's name before the view sees it.
     */
    private void onRoomInfo(RoomInfo data) {
        roomInfo = data;
        if (data.teacherInfoproto != null && data.teacherInfoproto.userInfo != null) {
            data.teacherInfoproto.userInfo.nickname = getRoomInterface().getDataManager().getTeacherName();
            getV().setTeacherInfo(data.teacherInfoproto);
        }
        updateTeacherZoneVideoStatus();
    }

    /**
     * Teacher info reaches the view even before any RoomInfo, but it is stored and the status
     * recomputed only once roomInfo exists.
     */
    private void onTeacherInfo(TeacherInfo teacherInfo) {
        if (teacherInfo.userInfo != null) {
            teacherInfo.userInfo.nickname = getRoomInterface().getDataManager().getTeacherName();
            getV().setTeacherInfo(teacherInfo);
        }
        if (roomInfo != null) {
            roomInfo.teacherInfoproto = teacherInfo;
            updateTeacherZoneVideoStatus();
        }
    }

    private void onWidgetState(WidgetState data) {
    }

    /**
     * A membership arriving before the first RoomInfo is discarded, not queued.
     */
    private void onMembership(Membership membership) {
        if (roomInfo != null) {
            roomInfo.setMembership(membership);
            updateTeacherZoneVideoStatus();
        }
    }


    private void onToggleDevice(boolean isAvailable) {
        if (roomInfo != null) {
            roomInfo.setTeacherCameraAvailable(isAvailable);
            updateTeacherZoneVideoStatus();
        }
    }

    private void onSendingState(boolean isSending) {
        if (roomInfo != null) {
            roomInfo.setTeacherVideoSending(isSending);
            updateTeacherZoneVideoStatus();
        }
    }

    private void onPlayingState(PlayingState playingState) {
        if (roomInfo != null) {
            roomInfo.setPlayingState(playingState);
            updateTeacherZoneVideoStatus();
        }
    }

    protected abstract VideoSurfaceControl getVideoCtrl();

    /**
     * With no room or playing state this returns true, so the not-allowed-while-playing branch of
     * the status calculation cannot fire.
     */
    private boolean supportMultiSSrc() {
        return roomInfo != null && roomInfo.getPlayingState() != null ? roomInfo.getPlayingState()
                .getAllowPlayTeacherCamera() : true;
    }

    /**
     * True only for playing state 100 with the teacher in the room; a missing room or state gives
     * false.
     */
    private boolean isPlayingVideo() {
        return roomInfo != null && roomInfo.getPlayingState() != null ? roomInfo.getPlayingState()
                .getState() == 100 && isTeacherInRoom() : false;
    }

    private boolean isTeacherInRoom() {
        return roomInfo != null && roomInfo.getMembership() != null && roomInfo.getMembership().isTeacherInRoom();
    }

    private void openKeynoteZoneVideo(int statusCode) {
        getV().onVideoStatus(statusCode, videoConnector);
        getRoomInterface().getKeynoteZone().setKeynoteVisible(false);
    }

    private void closeKeynoteZoneVideo() {
        getV().onVideoStopped();
        getRoomInterface().getKeynoteZone().setKeynoteVisible(true);
    }

    /**
     * While the window is closed nothing is computed or pushed, so changes made meanwhile appear
     * only when resumeTeacherZoneVideo recomputes.
     */
    protected void updateTeacherZoneVideoStatus() {
        if (isTeacherZoneVideoWindowOpened) {
            int code = calculateTeacherVideoStatus();
            getV().onKeynoteStatus(code, isKeynoteZoneLive(), videoConnector);
        }
    }

    /**
     * Branches are checked in order: teacher absent gives 103 if the start time is above 0, else
     * 102; camera unavailable gives 104; not sending, or disallowed while playing, gives 106;
     * renderable with a keyframe gives 101, otherwise 100; no room or membership gives 102. Every
     * branch that cannot show video clears keyFrameReceived, so video shown again waits at 100 for
     * a fresh keyframe.
     */
    private int calculateTeacherVideoStatus() {
        if (roomInfo != null && roomInfo.getMembership() != null) {
            if (!roomInfo.getMembership().isTeacherInRoom()) {
                keyFrameReceived = false;
                if (roomInfo.getStartTime() > 0) {
                    return 103;
                }
                return 102;
            } else if (!roomInfo.getTeacherCameraAvailable()) {
                keyFrameReceived = false;
                return 104;
            } else if (!roomInfo.getTeacherVideoSending() || (!supportMultiSSrc() && isPlayingVideo())) {
                keyFrameReceived = false;
                return 106;
            } else if (getVideoCtrl().canRender(currentTeacherId, getVideoTrackType()) && keyFrameReceived) {
                return 101;
            } else {
                return 100;
            }
        }
        return 102;
    }

    /**
     * Default track type 0, used for attach, stop, render checks and keyframe filtering;
     * subclasses may override.
     */
    protected int getVideoTrackType() {
        return 0;
    }

    protected boolean isKeynoteZoneLive() {
        return false;
    }

    protected void updateKeynoteZoneVideoStatus() {

    }

    public void resumeTeacherZoneVideo() {
        isTeacherZoneVideoWindowOpened = true;
        updateTeacherZoneVideoStatus();
    }

    /**
     * Clearing the flag means that after resume the code stays 100 until the next matching
     * keyframe.
     */
    public void closeTeacherZoneVideo() {
        isTeacherZoneVideoWindowOpened = false;
        keyFrameReceived = false;
    }

    /**
     * Keyframes for another user or track are ignored, and only the first one after a reset
     * triggers an update; later ones are no-ops until the flag is cleared.
     */
    protected void onVideoKeyframeReceived(int id, int trackType) {
        if (currentTeacherId != id || getVideoTrackType() != trackType) {
            return;
        }
        if (!keyFrameReceived) {
            keyFrameReceived = true;
            if (isKeynoteZoneLive()) {
                openKeynoteZoneVideo(101);
            } else {
                updateTeacherZoneVideoStatus();
            }
        }
    }

    /**
     * Resets both flags and reports 105 directly, bypassing the calculation, and only while the
     * window is open.
     */
    protected void onError(int what, int extra) {
        keyFrameReceived = false;
        isKeynoteZonePlaying = false;
        if (isTeacherZoneVideoWindowOpened) {
            getV().onKeynoteStatus(105, isKeynoteZoneLive(), videoConnector);
        }
    }
}
