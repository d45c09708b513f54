/*
 * Replays the voice-mic panel while a recorded lesson plays back. onUserData tracks the last
 * apply-mic state and uses it to filter on-mic changes, so only audio-mic sessions update the
 * panel. Each change of on-mic user stops the old user's recorded audio and starts the new one's
 * through replayEngineCtrl. The panel shows only while someone is on the mic, and avatars are read
 * from the episode's replay cache. init and setReplayEngineCtrl must run before messages arrive.
 */
package com.vallenix.tutor.live.module.large.mic;

import android.view.View;
import android.widget.ImageView;

import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.vallenix.tutor.live.engine.lecture.userdata.RoomApplyMicState;
import com.vallenix.tutor.live.engine.lecture.userdata.RoomInfo;
import com.vallenix.tutor.live.engine.lecture.userdata.RoomOnMicState;
import com.vallenix.tutor.live.helper.AvatarHelper;

import java.io.File;

import unnamed.ChatInputContract;
import unnamed.ReplayCache;
import unnamed.ReplayController;
import unnamed.UserDataListenerSet;

public class MicReplayPresenter extends MicBasePresenter implements UserDataListenerSet.UserDataCallback {

    /**
     * Null until the first apply state; while null, isCurrentNotAudioMic is true, so cancel and
     * on-mic messages are dropped.
     */
    private RoomApplyMicState currentApplyMicState;
    private ReplayController replayEngineCtrl;

    @Override
    public void init(View rootView) {
        super.init(rootView);
        // Stored for loadAvatar, which builds the episode's avatar directory from it.
        episodeId = getRoomInterface().getDataManager().getEpisodeId();
    }

    public void setReplayEngineCtrl(ReplayController replayEngineCtrl) {
        this.replayEngineCtrl = replayEngineCtrl;
    }

    @Override
    public void onUserData(IUserData userData) {
        if (userData == null) {
            return;
        }
        switch (userData.getType()) {
            case 128:
                RoomInfo roomInfo = (RoomInfo) userData;
                // The apply state is handled before the on-mic state so the audio filter sees it;
                // in the other order the first on-mic state would be dropped.
                onUserData(roomInfo.getRoomApplyMicState());
                onUserData(roomInfo.getRoomOnMicState());
                break;
            case 188:
            case 192:
                // 过滤一下非语音连麦的状态变化
                if (isCurrentNotAudioMic()) {
                    return;
                }
                clearRoomMicState();
                break;
            case 236:

                // 过滤一下非语音连麦的状态变化
                if (isCurrentNotAudioMic()) {
                    return;
                }
                RoomOnMicState nextRoomOnMicState = (RoomOnMicState) userData;
                // Compared against the previous roomOnMicState, so this must run before the field
                // is replaced.
                updateUserAudioStatus(nextRoomOnMicState);
                // 保存最新的语音连麦对象
                roomOnMicState = nextRoomOnMicState;

                if (roomOnMicState.getOnMicUser() == null) {
                    // 连麦对象为空
                    getV().clearMicUser();
                }
                getV().updateView();
                break;
            case 196:
                currentApplyMicState = (RoomApplyMicState) userData;
                // 只有视频连麦才处理这种状态
                if (currentApplyMicState.isVideoMic() && isMicOpened()) {
                    clearRoomMicState();
                    return;
                }
                break;
        }

    }

    private boolean isCurrentNotAudioMic() {
        return currentApplyMicState == null || !currentApplyMicState.isAudioMic();
    }

    private void clearRoomMicState() {
        // 清理一下连麦对象
        if (roomOnMicState != null) {
            roomOnMicState.setOnMicUser(null);
        }
        // The view's mic user is cleared even when no on-mic state exists yet.
        getV().clearMicUser();
        getV().updateView();
    }

    @Override
    protected ChatInputContract.ChatInputView getMicView() {
        return new MicView() {
            @Override
            public void updateView() {
                // 根据连麦状态操作UI
                if (roomOnMicState == null || roomOnMicState.getOnMicUser() == null) {
                    hidePanel();
                } else {
                    showPanel();
                    refresh();
                }
            }

            @Override
            public void loadAvatar(String avatarId, ImageView avatarImageView) {
                AvatarHelper.loadAvatar(new File(ReplayCache.getDefault().getAvatarsPath(episodeId)), avatarId, avatarImageView);
            }
        };
    }

    @Override
    protected int getVolume(int userId) {
        return replayEngineCtrl.setVolume(userId);
    }

    public boolean isMicOpened() {
        return roomOnMicState != null && roomOnMicState.getOnMicUser() != null;
    }

    private void updateUserAudioStatus(RoomOnMicState nextState) {
        // Example: old user 5, next user 5 means no audio change; old 5, next 8 stops 5 and starts
        // 8; an on-mic state with no user only stops the old one.
        boolean sameAsOldState =
                (nextState != null)
                        && (roomOnMicState != null)
                        && nextState.getOnMicUserId() == roomOnMicState.getOnMicUserId();
        if (!sameAsOldState) {
            // 取消老连麦用户
            if (roomOnMicState != null && roomOnMicState.getOnMicUser() != null) {
                replayEngineCtrl.stopUserAudio(roomOnMicState.getOnMicUserId());
            }

            // 设置新连麦用户
            if (nextState != null && nextState.getOnMicUser() != null) {
                replayEngineCtrl.startUserAudio(nextState.getOnMicUserId());
            }
        }
    }

}
