/*
 * Replays video co-mic from recorded room messages. onUserData picks out RoomInfo,
 * RoomApplyMicState, RoomOnMicState and clear messages. The last RoomApplyMicState decides whether
 * on-mic changes are handled at all. onRoomMicState switches which user's remote video and audio
 * the ReplayController plays into the view's container. All apply, ban and local-camera members
 * return fixed values, and the two slim flags only record what the caller sets.
 */
package com.vallenix.tutor.live.module.large.videomic;

import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.vallenix.tutor.live.engine.lecture.userdata.RoomApplyMicState;
import com.vallenix.tutor.live.engine.lecture.userdata.RoomInfo;
import com.vallenix.tutor.live.engine.lecture.userdata.RoomOnMicState;

import unnamed.ReplayListener;
import unnamed.ReplayController;
import unnamed.EmptyReplayListener;
import unnamed.UserDataListenerSet;

public class VideoMicReplayPresenter extends BaseVideoMicPresenter implements UserDataListenerSet.UserDataListener {
    private ReplayController replayEngineCtrl;
    /**
     * Null until the first 196 message arrives, directly or inside a RoomInfo. While it is null,
     * messages 188, 192 and 236 are ignored.
     */
    private RoomApplyMicState currentApplyMicState;

    // 用于大班小班互动课回放与大班课回放的区别标示
    private boolean isSlimLecture = false;
    private boolean isSlimWithVideo = false;

    public void setReplayEngineCtrl(ReplayController replayEngineCtrl) {
        this.replayEngineCtrl = replayEngineCtrl;
    }

    @Override
    public void onUserData(IUserData res) {

        if (res == null) return;
        switch (res.getType()) {
            case 128:
                // 初始房间全部状态
                RoomInfo info = (RoomInfo) res;
                // The apply state is handled first so that isCurrentNotVideoMic already sees it
                // when the on-mic state is handled.
                this.onUserData(info.getRoomApplyMicState());
                this.onUserData(info.getRoomOnMicState());
                break;

            case 188:
            case 192: {
                // Both 188 and 192 remove the on-mic user, but only while the mic is a video mic.
                if (isCurrentNotVideoMic()) return;
                // 上下麦状态
                this.clearRoomMicState();
                break;
            }

            case 236:
                if (isCurrentNotVideoMic()) return;
                // 上麦状态
                this.onRoomMicState((RoomOnMicState) res);
                break;

            case 196:
                // 麦状态
                currentApplyMicState = (RoomApplyMicState) res;
                // Switching to an audio mic clears the on-mic user only if one is currently shown.
                if (currentApplyMicState.isAudioMic()) {
                    this.resetVideoMic();
                }
                break;
        }
    }

    private boolean isCurrentNotVideoMic() {
        return currentApplyMicState == null || !currentApplyMicState.isVideoMic();
    }

    // 重置音视频麦状态
    private void resetVideoMic() {
        if (this.isMicOpened()) {
            this.clearRoomMicState();
        }
    }

    // 重置音视频麦状态
    private void clearRoomMicState() {
        // Keeps the state object but removes its user, so isMicOpened then returns false.
        if (this.roomOnMicState != null) {
            this.roomOnMicState.setOnMicUser(null);
        }

        this.getV();
    }

    // 麦上有人/麦上没人 状态
    private void onRoomMicState(RoomOnMicState state) {
        int originUserId;
        if (this.roomOnMicState != null) {
            originUserId = this.roomOnMicState.getOnMicUserId();
        } else {
            originUserId = 0;
        }
        int currentUserId = state.getOnMicUserId();

        // Without a controller only the state is stored; no stream is opened or closed.
        if (this.replayEngineCtrl != null) {
            if (currentUserId == 0) {
                // 无人上麦状态
                this.closeVideoAudio(originUserId);
                isLoadingVideo = false;
            } else if (currentUserId != originUserId) {
                // 麦上有变化
                if (originUserId != 0) this.closeVideoAudio(originUserId);
                // 开启对方视频
                this.closeVideoAudio(currentUserId);
                isLoadingVideo = true;
                this.openVideoAudio(currentUserId);
            }
        }

        this.roomOnMicState = state;
        this.getV();
    }

    private void closeVideoAudio(int userId) {
        this.replayEngineCtrl.stopReceiveVideo(userId, 0);
        this.replayEngineCtrl.stopAudio(userId);
    }
    private void openVideoAudio(int userId) {
        this.replayEngineCtrl.attachView(userId, 0, this.getV().getVideoContainer());
        this.replayEngineCtrl.startAudio(userId);
    }

    public boolean isReplay() {
        return true;
    }

    @Override
    public boolean isMicOpened() {
        // Open means a stored state that still names an on-mic user.
        return this.roomOnMicState != null && this.roomOnMicState.getOnMicUser() != null;
    }

    public boolean isMeOnMic() {
        return false;
    }

    // 以下为无效逻辑
    public int getApplyIndex() {
        return 0;
    }

    public boolean isApplying() {
        return false;
    }

    public boolean isRenderingLocalVideo() {
        return false;
    }

    public boolean isBanned() {
        return false;
    }

    // 用户点击申请麦
    public void tryApplyMic() {
    }

    // 用户点击取消申请麦
    public void cancelApplyMic() {
    }

    public int getApplyCount() {
        return 0;
    }

    public boolean isSlimReplay() {
        return isSlimLecture;
    }

    public boolean isSlimReplayWithVideo() {
        return isSlimWithVideo;
    }

    public void setSlimLecture(boolean slimLecture) {
        isSlimLecture = slimLecture;
    }

    public void setSlimWithVideo(boolean slimWithVideo) {
        this.isSlimWithVideo = slimWithVideo;
    }

    public boolean isFirstRoomOnMicState() {
        return false;
    }

    @Override
    public void detach() {
        super.detach();
        int userId;
        if (this.roomOnMicState != null) {
            userId = this.roomOnMicState.getOnMicUserId();
        } else {
            userId = 0;
        }
        // Closes the stored user's stream only when both a user id and a controller exist.
        if (userId != 0 && this.replayEngineCtrl != null) {
            this.closeVideoAudio(userId);
        }
    }

    private ReplayListener replayControllerCallback;
    public ReplayListener getReplayControllerCallback() {
        // Created once; it forwards each keyframe to the base class handler.
        if (this.replayControllerCallback == null) {
            this.replayControllerCallback = new EmptyReplayListener() {
                @Override
                public void onVideoKeyframeReceived(int userId, int size) {
                    super.onVideoKeyframeReceived(userId, size);
                    VideoMicReplayPresenter.this.onVideoKeyframeReceived(userId, size);
                }
            };
        }
        return this.replayControllerCallback;
    }
}
