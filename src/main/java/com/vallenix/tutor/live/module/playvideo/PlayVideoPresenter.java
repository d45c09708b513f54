/*
 * Drives the teacher's video surface from room data. onUserData stores room info and membership,
 * then re-runs handlePlayVideoState, which attaches or stops the teacher's stream through
 * VideoSurfaceControl and reports INIT, LOADING or PLAYING to the view. The kind of stream in
 * videoIdentity maps to track type 1 or 2, so attach, stop and canRender calls all use the same
 * track. Keyframe and error callbacks from the subclass listeners set or clear keyFrameReceived,
 * which picks LOADING or PLAYING. init must run before events arrive so that teacherId is set.
 */
package com.vallenix.tutor.live.module.playvideo;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;

import com.vallenix.tutor.live.common.mvp.BaseP;
import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.vallenix.tutor.live.engine.conan.common.PlayingState;
import com.vallenix.tutor.live.engine.interfaces.IMemberShip;
import com.vallenix.tutor.live.engine.interfaces.IRoomInfo;

import unnamed.DelegateFactory;
import unnamed.LiveStateProvider;
import unnamed.Logger2;
import unnamed.PlayVideoContract;
import unnamed.UserDataListenerSet;
import unnamed.VideoSurfaceControl;

public class PlayVideoPresenter extends BaseP<PlayVideoContract.PlayVideoView> implements UserDataListenerSet.UserDataCallback {

    private static final int MSG_LONDING_FRAME = 1;

    public enum VideoIdentity {
        UNKNOWN,
        PLAY_VIDEO,
        PLAY_SCREEN_RECORD;

        public static boolean isPlay(VideoIdentity vid) {
            return vid == PLAY_VIDEO || vid == PLAY_SCREEN_RECORD;
        }
    }

    public enum FileVideoPlayStatus {
        INIT,
        LOADING,
        PLAYING,
        /** The foreign video's class has not reached the synced position yet. */
        WAITING,
    }

    private int teacherId;
    private IMemberShip membership;
    private IRoomInfo roomInfo;
    private VideoSurfaceControl videoCtrl = DelegateFactory.create(VideoSurfaceControl.class);
    /**
     * Set when a keyframe arrives for the teacher's current track and cleared whenever that track
     * is stopped or re-attached, so the view shows LOADING until the next keyframe.
     */
    private boolean keyFrameReceived = false;
    private long lastKeyFrameReceivedTime = 0;
    private boolean notifyVideoRestart = false;

    private VideoIdentity videoIdentity = VideoIdentity.PLAY_VIDEO;

    public void init() {
        teacherId = getRoomInterface().getDataManager().getTeacherId();
    }

    @Override
    public void handleMessage(Message msg) {
    }

    @Override
    public Class<PlayVideoContract.PlayVideoView> getViewClass() {
        return PlayVideoContract.PlayVideoView.class;
    }

    private Handler timeHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_LONDING_FRAME) {
                long longTime = System.currentTimeMillis() - lastKeyFrameReceivedTime;
            }
        }
    };

    public void setVideoCtrl(VideoSurfaceControl videoCtrl) {
        this.videoCtrl = videoCtrl;
    }

    @Override
    public void onUserData(IUserData userdata) {
        if (userdata == null) {
            return;
        }
        Logger2.info("onUserData " + userdata.getType() + " " + userdata.toString());
        // Items are matched by type number: 40003 replaces the stored room info, 10002 sets a
        // playing state on it, so a 40003 item must come first, and 40004 stores membership. Any
        // other type returns without a status update.
        switch (userdata.getType()) {
            case 40003:
                roomInfo = (IRoomInfo) userdata;
                break;
            case 10002:
                roomInfo.setPlayingState((PlayingState) userdata);
                break;
            case 40004:
                membership = (IMemberShip) userdata;
                break;
            default:
                return;
        }
        updateVideoStatus();
    }

    private void updateVideoStatus() {
        handlePlayVideoState(roomInfo);
    }

    @SuppressWarnings("unused")
    private void mockHandlePlayVideo() {
        videoCtrl.attachView(teacherId, getVideoTrackType(), getV().getVideoView());
        getV().onPlayStatusChanged(FileVideoPlayStatus.PLAYING);
    }

    /**
     * PLAY_VIDEO maps to track 1, while PLAY_SCREEN_RECORD and UNKNOWN both map to 2.
     */
    private int getVideoTrackType() {
        if (videoIdentity == VideoIdentity.PLAY_VIDEO) {
            return 1;
        } else {
            return 2;
        }
    }

    public void onVideoKeyframeReceived(int userId, int trackType) {
        // Ignores keyframes from other users or from the track not being shown, e.g. a track-2
        // keyframe while showing PLAY_VIDEO.
        if (userId != teacherId || getVideoTrackType() != trackType) {
            return;
        }
        keyFrameReceived = true;
        lastKeyFrameReceivedTime = System.currentTimeMillis();
        updateVideoStatus();
    }

    /**
     * Acts only while no stream is shown (UNKNOWN): it clears the keyframe flag and re-evaluates
     * the room state.
     */
    public void onVideoLoadingStatus() {
        switch (videoIdentity) {
            case UNKNOWN:
                keyFrameReceived = false;
                updateVideoStatus();
                break;
            default:
                break;
        }
    }

    public void onError() {
        // Stops receiving only if the current track can render, but the flag is cleared either
        // way, so the next status is LOADING.
        if (videoCtrl.canRender(teacherId, getVideoTrackType())) {
            videoCtrl.stopReceiveVideo(teacherId, getVideoTrackType());
        }
        keyFrameReceived = false;
    }


    private boolean isTeacherInRoom() {
        boolean b = false;
        // Reads membership from the room info, not from the separately stored membership field,
        // and is false when either is missing.
        if (roomInfo != null && roomInfo.getMembership() != null) {
            b = roomInfo.getMembership().isTeacherInRoom();
        }
        return b;
    }

    /**
     * Returns true only when the room reports state 100 with the teacher present. Otherwise it
     * stops any rendered track, sets UNKNOWN and shows INIT. With no room info or playing state
     * nothing changes and it returns false.
     */
    private boolean handlePlayVideoState(final IRoomInfo roomInfo) {
        if (roomInfo != null && roomInfo.getPlayingState() != null) {
            LiveStateProvider state = roomInfo.getPlayingState();
            if (state.getState() == 100 && isTeacherInRoom()) {
                if (VideoIdentity.isPlay(videoIdentity)) {
                    VideoIdentity id = getPlayIdentity(state);
                    // If the track is not rendering yet, it is attached under the current
                    // identity. If it is rendering, it is re-attached only when the state asks for
                    // the other kind, and the old track is stopped first so its keyframe flag does
                    // not carry over.
                    if (!videoCtrl.canRender(teacherId, getVideoTrackType())) {
                        videoCtrl.attachView(teacherId, getVideoTrackType(), getV().getVideoView());
                    } else {
                        if (videoIdentity != id) {
                            videoCtrl.stopReceiveVideo(teacherId, getVideoTrackType());
                            keyFrameReceived = false;
                            videoIdentity = id;
                            videoCtrl.attachView(teacherId, getVideoTrackType(), getV().getVideoView());
                        }
                    }
                } else {
                    // Coming from UNKNOWN with playing type 0, the identity becomes PLAY_VIDEO and
                    // track 1 is attached. The view shows LOADING until a track-1 keyframe sets
                    // the flag and the update it triggers shows PLAYING.
                    keyFrameReceived = false;
                    videoIdentity = getPlayIdentity(state);
                    videoCtrl.attachView(teacherId, getVideoTrackType(), getV().getVideoView());
                }
                getV().onPlayStatusChanged(keyFrameReceived ? FileVideoPlayStatus.PLAYING : FileVideoPlayStatus.LOADING);
                return true;
            }
            if (VideoIdentity.isPlay(videoIdentity) && videoCtrl.canRender(teacherId, getVideoTrackType())) {
                videoCtrl.stopReceiveVideo(teacherId, getVideoTrackType());
                keyFrameReceived = false;
            }
            videoIdentity = VideoIdentity.UNKNOWN;
            getV().onPlayStatusChanged(FileVideoPlayStatus.INIT);
        }
        return false;
    }

    @NonNull
    private VideoIdentity getPlayIdentity(@NonNull LiveStateProvider state) {
        VideoIdentity id;
        switch (state.getPlayingType()) {
            case 0:
            case 200:{
                id = VideoIdentity.PLAY_VIDEO;
                break;
            }
            default: {
                id = VideoIdentity.PLAY_SCREEN_RECORD;
            }
        }
        return id;
    }
}
