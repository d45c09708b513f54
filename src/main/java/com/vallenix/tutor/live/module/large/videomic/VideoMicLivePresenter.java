/*
 * Drives the student side of video co-mic in a live lecture. A tap on apply runs an
 * audio-permission check, then a camera-permission request, then sends an ApplyMic message.
 * Incoming user-data messages are dispatched by type in onUserData and update the applying,
 * on-mic, banned and mic-opened flags. A RoomOnMicState change is compared with the stored
 * roomOnMicState to decide whether to start the local camera, switch which remote user's video and
 * audio is received, or stop both. The connection listener restarts the remote stream on connect
 * and tears everything down on error, and detach stops sending and receiving.
 */
package com.vallenix.tutor.live.module.large.videomic;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.vallenix.tutor.live.LiveAndroid;
import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.vallenix.tutor.live.engine.lecture.common.UserEntry;
import com.vallenix.tutor.live.engine.lecture.userdata.ApplyMic;
import com.vallenix.tutor.live.engine.lecture.userdata.ApplyMicResult;
import com.vallenix.tutor.live.engine.lecture.userdata.Ban;
import com.vallenix.tutor.live.engine.lecture.userdata.CancelMic;
import com.vallenix.tutor.live.engine.lecture.userdata.CancelMicResult;
import com.vallenix.tutor.live.engine.lecture.userdata.RoomApplyMicState;
import com.vallenix.tutor.live.engine.lecture.userdata.RoomInfo;
import com.vallenix.tutor.live.engine.lecture.userdata.RoomOnMicState;
import com.vallenix.tutor.live.engine.lecture.userdata.StudentEnterResult;
import com.vallenix.tutor.live.engine.lecture.userdata.StudentState;
import com.vallenix.tutor.live.engine.lecture.userdata.Unban;
import com.vallenix.tutor.live.engine.lecture.userdata.UpdateUserInfo;
import com.vallenix.tutor.live.engine.lecture.userdata.UserMicState;
import com.vallenix.tutor.live.helper.PermissionHelper;

import kotlin.jvm.functions.Function1;

import org.webrtc.CameraVideoCapturer;

import unnamed.DialogUtils;
import unnamed.ConfirmDialogBuilder;
import unnamed.DismissCallback;
import unnamed.Logger2;
import unnamed.LiveConnectionListener;
import unnamed.ReplayPlayer;
import unnamed.EmptyLiveConnectionListener;
import unnamed.SpeakerController;
import unnamed.LoggerFactory;
import unnamed.EventLogger;
import unnamed.UserDataListenerSet;
import unnamed.StringResources;
import unnamed.ToastHelper;
import kotlin.Unit;
import unnamed.R;

/**
 * 大班课网络互动音视频
 */
public class VideoMicLivePresenter extends BaseVideoMicPresenter implements UserDataListenerSet.UserDataListener {
    /**
     * Must be set through setLiveEngineCtrl before any message is sent; if it is still null,
     * sendUserData catches the resulting Throwable, logs it and returns false.
     */
    private ReplayPlayer liveEngineCtrl;
    /**
     * Set true by an ApplyMicResult for this user (187) or by UserMicState (235). Cleared by a
     * cancel, a ban, the mic closing, a clear message (192) or getting on the mic.
     */
    private boolean isApplying = false;
    // 禁麦
    private boolean isBanned = false;
    // 是否上麦
    private boolean isOnMic = false;
    /**
     * Set only from a video RoomApplyMicState (196). It gates applyMic and cancelApplyMic and
     * filters which messages onUserData accepts.
     */
    private boolean isMicOpened = false;
    // 已接收人员的视频，语音
    private boolean isReceivingVideoAndAudio = false;
    // 本地视频是否正在渲染
    private boolean isRenderingLocalVideo = false;
    // 是否音视频麦
    private boolean isVideoMic = false;
    private int applyIndex;
    /**
     * Taken from RoomApplyMicState and decremented locally when this user's own application is
     * cancelled, until the next 196 overwrites it.
     */
    private int applyCount;
    private EventLogger debugLog = LoggerFactory.create("VideoMicLivePresenter");
    /**
     * Stays true until the first RoomInfo has been fully handled.
     */
    private boolean isFirstRoomOnMicState = true;

    /**
     * Bound to the main looper so that toasts posted by toastMicState run on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());


    public void setLiveEngineCtrl(ReplayPlayer liveEngineCtrl) {
        this.liveEngineCtrl = liveEngineCtrl;
    }

    // 点击申请连麦
    public void tryApplyMic() {
        requestAudioPermission();
    }

    private void requestAudioPermission() {
        // No new audio check starts while PermissionHelper reports that one is already in
        // progress.
        if (!PermissionHelper.isDetecting()) {
            PermissionHelper.checkRecordPermission(getV().getActivity(), new PermissionHelper.PermissionResultListener() {
                @Override public void onGranted() {
                    requestVideoPermission();
                }
            }, StringResources.getString(R.string.live_permission_no_audio_permission), 107);
        }
    }

    private void requestVideoPermission() {
        String[] CAMERA_PERM = {
                android.Manifest.permission.CAMERA
        };

        PermissionHelper.requestPermissions(getV().getActivity(), CAMERA_PERM, new PermissionHelper.PermissionResultListener() {
            @Override public void onGranted() {
                applyMic();
            }
        }, 108);
    }

    // 申请上麦
    private void applyMic() {
        // Sends nothing while the room mic is closed or an application is pending. isApplying is
        // not set here; it turns true only when the ApplyMicResult carrying this user's id comes
        // back.
        if (!isMicOpened || isApplying) return;

        ApplyMic applyMic = new ApplyMic();
        applyMic.setMicType(2);
        applyMic.setUserEntry(getUserEntry());
        sendUserData(applyMic);
    }

    // 取消申请上麦
    public void cancelApplyMic() {
        // The user's own entry is both sender and target, so the echoed 188 or 189 message matches
        // currentUser in onCancelApplyOnMic.
        if (!isMicOpened || !isApplying) return;

        CancelMic cancelMic = new CancelMic();
        UserEntry userEntry = getUserEntry();
        cancelMic.setUserEntry(userEntry);
        cancelMic.setTargetUserEntry(userEntry);
        sendUserData(cancelMic);
    }

    public boolean isFirstRoomOnMicState() {
        return this.isFirstRoomOnMicState;
    }

    /**
     * 以下为UserData处理逻辑实现
     * 1.申请麦状态
     * 2.申请成功
     * 3.取消申请成功
     * 4.清除申请状态（无其他人申请状态时）
     * 5.有人上麦状态变化
     * 6.本人是否禁麦、解除禁麦
     */

    /**
     * 接收消息
     */
    @Override
    public void onUserData(IUserData res) {
        // While the mic is closed, only the types listed in handleMicUserData get through. A 196
        // can therefore reopen the mic, while 235, 187, 188, 189 and 192 are dropped.
        if (res == null || (!isMicOpened() && !this.handleMicUserData(res))) return;
        switch (res.getType()) {
            case 252:
                // 学生进入返回状态，是否禁麦
                StudentEnterResult sr = (StudentEnterResult) res;
                // Re-dispatches the embedded StudentState, so the ban flag is handled by the 251
                // case.
                onUserData(sr.getStudentState());
                break;
            case 128:
                RoomInfo info = (RoomInfo) res;
                RoomApplyMicState roomApplyMicState = info.getRoomApplyMicState();
                onUserData(roomApplyMicState);
                onUserData(info.getRoomOnMicState());
                // 房间信息的第一次状态
                this.isFirstRoomOnMicState = false;
                break;
            case 196:
                // 麦状态
                RoomApplyMicState state = (RoomApplyMicState) res;
                // Stored before the early return. An audio-only state therefore sets isVideoMic
                // false, which makes later 236 messages be ignored, while the other mic fields
                // keep their previous values.
                isVideoMic = state.isVideoMic();
                if (!isVideoMic) return;
                applyCount = state.getApplyCount();
                isMicOpened = state.isOn();
                // When the mic closes, any pending application and on-mic flag are dropped along
                // with it.
                if (!isMicOpened) {
                    isApplying = false;
                    isOnMic = false;
                }
                this.updateMicState();
                break;

            case 235: {
                // 加载UserMicState，通知UI层更新状态
                UserMicState userMicState = (UserMicState) res;
                this.applyIndex = userMicState.getApplyIndex();
                this.isOnMic = userMicState.isOnMic();
                this.isApplying = userMicState.isApply();
                this.updateMicState();
                break;
            }
            case 187: {
                ApplyMicResult applyMicResult = (ApplyMicResult) res;
                // Only this user's own result marks an application as pending; results for other
                // users are ignored.
                if (applyMicResult.getUserId() == this.currentUser.getId()) {
                    this.isApplying = true;
                    this.updateMicState();
                }
                break;
            }
            case 236:
                if (this.isVideoMic) {
                    // 上麦状态
                    this.onRoomMicState((RoomOnMicState) res);
                }
                break;
            case 180: {
                // 本人被禁麦
                if (((Ban) res).getUserId() == this.currentUser.getId()) {
                    this.onMyselfBan(true);
                }
                break;
            }
            case 182: {
                // 本人解除禁麦
                if (((Unban) res).getUserId() == this.currentUser.getId()) {
                    this.onMyselfBan(false);
                }
                break;
            }
            case 189: {
                // 取消申请麦
                this.onCancelApplyOnMic(((CancelMicResult) res).getTargetUserId());
                break;
            }
            case 188: {
                // CancelMic (188) and CancelMicResult (189) both reach onCancelApplyOnMic with the
                // target user's id.
                this.onCancelApplyOnMic(((CancelMic) res).getTargetUserEntry().getUserId());
                break;
            }
            case 251:
                // 自己是否已被禁麦
                this.setBanned(((StudentState) res).isBan());
                break;
            case 192: {
                // 清除麦上状态
                if (this.roomOnMicState != null) {
                    this.roomOnMicState.setOnMicUser(null);
                }
                this.isApplying = false;
                this.updateMicState();
                break;
            }
            default:
                break;
        }
    }

    private boolean handleMicUserData(IUserData res) {
        int type = res.getType();
        // These are the types accepted while the mic is closed, which lets room, ban and mic-state
        // messages keep the local state current.
        return type == 252 || type == 128 || type == 196 || type == 251 || type == 236 || type == 182 || type == 180;
    }

    // 取消上麦处理，本人取消上麦
    private void onCancelApplyOnMic(int userId) {
        // Only this user's own cancellation changes state. For example, with applyCount 3 it
        // becomes 2; a cancellation for another user only triggers an update.
        if (userId == currentUser.getId()) {
            if (this.isOnMic && this.roomOnMicState != null) {
                // 在连麦中，取消连麦状态
                this.roomOnMicState.setOnMicUser(null);
            }
            this.isApplying = false;
            this.applyCount--;
        }
        this.updateMicState();
    }

    // 本人禁麦处理
    private void onMyselfBan(boolean isBan) {
        this.setBanned(isBan);
        this.updateMicState();
    }

    private void updateMicState() {
        this.getV();
    }

    // 麦上有人/麦上没人 状态
    private void onRoomMicState(RoomOnMicState state) {
        // 0 stands for nobody on the mic, both for a stored state and when there is no stored
        // state yet.
        int originUserId;
        if (this.roomOnMicState != null) {
            originUserId = this.roomOnMicState.getOnMicUserId();
        } else {
            originUserId = 0;
        }
        int currentUserId = state.getOnMicUserId();

        // 撤麦，本人已不在麦上
        if (this.isOnMic && currentUser.getId() != currentUserId) {
            this.isOnMic = false;
            isApplying = false;

            this.stopSendVideo();
            this.toastMicState();
            isLoadingVideo = false;
        }

        // Nobody is on the mic any more, so the previous user's remote stream is stopped.
        if (currentUserId == 0) {
            // 无人上麦状态
            this.stopReceiveVideo(originUserId);
        } else if (currentUserId == originUserId) {
            // 麦上没变化
            // 是否本人开启摄像头
            if (state.getOnMicUserId() == currentUser.getId()) {
                //本人上麦，检测相机权限
                UserEntry mic = state.getOnMicUser();
                // The same user is still on the mic; if it is this user, the camera flag on the
                // server is compared with the real camera permission. On a mismatch, for example
                // server true but permission revoked, an UpdateUserInfo with false is sent and the
                // method returns before storing the new state.
                boolean camerPermission = PermissionHelper.hasPermissions(getV().getActivity(), new String[]{ android.Manifest.permission.CAMERA });
                boolean hasCamera = mic.isCameraAvailable();
                if (hasCamera != camerPermission) {
                    onCameraAvailable(camerPermission);
                    return;
                }
            }
        } else if (currentUserId == currentUser.getId()) {
            //自己上麦
            this.isOnMic = true;
            isApplying = false;

            this.stopReceiveVideo(originUserId);

            this.startSendVideo();
            this.toastMicState();
        } else {
            // A different remote user took the mic, so the playback switches to that user's video
            // and audio.
            this.stopReceiveVideo(originUserId);
            this.startReceiveVideo(currentUserId);
        }

        // Stored last so that the next call compares against this state as the previous on-mic
        // user.
        this.roomOnMicState = state;
        this.updateMicState();
    }

    // 重新连麦流
    private void reconnect() {
        int originUserId;
        if (this.roomOnMicState != null) {
            originUserId = this.roomOnMicState.getOnMicUserId();
        } else {
            originUserId = 0;
        }
        // Only another user's remote stream is restarted; nothing happens when nobody is on the
        // mic or this user is on it.
        if (originUserId != 0 && originUserId != currentUser.getId()) {
            this.stopReceiveVideo(originUserId);
            this.startReceiveVideo(originUserId);
            this.updateMicState();
        }
    }

    /**
     * Reads isOnMic when it runs, not when it is posted, so the toast shows the latest state.
     */
    private Runnable micToastRunnable = new Runnable() {
        @Override public void run() {
            if (!isOnMic) {
                LiveAndroid.getApplication();
                ToastHelper.showLegacy("已下麦");
            } else {
                LiveAndroid.getApplication();
                ToastHelper.showLegacy("已上麦");
            }
        }
    };

    private void toastMicState() {
        // Removing the pending runnable before posting leaves at most one queued toast after
        // several quick changes.
        handler.removeCallbacks(this.micToastRunnable);
        handler.post(this.micToastRunnable);
    }

    private void startSendVideo() {
        // With no controller no preview starts, and isRenderingLocalVideo stays false.
        if (this.liveEngineCtrl == null) {
            return;
        }

        this.liveEngineCtrl.getDuration();
        CameraVideoCapturer.CameraEventsHandler handler = new CameraVideoCapturer.CameraEventsHandler() {

            @Override public void onCameraError(String s) {
                debugLog.info("onCameraError", "desc", s);
                Logger2.debug("PlayVideoPresenter---CameraEventsHandler onCameraError:" + s);
                // A camera error clears the rendering flag and falls through to the failure
                // handling.
                isRenderingLocalVideo = false;
                onOpenCameraFailed();
            }

            @Override public void onCameraDisconnected() {
                debugLog.info("onCameraDisconnected");
            }

            @Override public void onCameraFreezed(String s) {
                debugLog.info("onCameraFreezed", "desc", s);
            }

            @Override public void onCameraOpening(String s) {

            }

            @Override public void onFirstFrameAvailable() {
                debugLog.info("onFirstFrameAvailable", "isMeOnMic", isMeOnMic());
                Logger2.debug("PlayVideoPresenter---CameraEventsHandler onFirstFrameAvailable");
                // Ignored if this user is no longer on the mic. Otherwise the server is told the
                // camera works, the speaker is enabled and the controller is paused.
                if (!isMeOnMic()) {
                    return;
                }
                // 相机打开
                onCameraAvailable(true);
                // 开启扬声器
                SpeakerController.getInstance().enableSpeakerOnActivity();
                liveEngineCtrl.getBufferState();
                liveEngineCtrl.pause();
            }

            @Override public void onCameraClosed() {
                debugLog.info("onCameraClosed");
                Logger2.debug("PlayVideoPresenter---CameraEventsHandler onCameraClosed");
                isRenderingLocalVideo = false;
            }
        };

        // The flags below are set right after the preview starts, before any first frame arrives.
        liveEngineCtrl.reset();
        liveEngineCtrl.startCameraPreview(this.getV().getVideoContainer(), handler);

        this.isRenderingLocalVideo = true;
        isLoadingVideo = true;
    }

    // 相机打开失败
    private void onOpenCameraFailed() {
        // The dialog and the camera-unavailable report happen only when needsRuntimePermission
        // returns false.
        if (!PermissionHelper.needsRuntimePermission()) {
            if (this.getV().getActivity() == null) {
                return;
            }
            // 通知相机打开失败
            ConfirmDialogBuilder builder = DialogUtils.newAlertBuilder((Context) this.getV().getActivity())
                    .setDescription(StringResources.getString(R.string.live_permission_tip_no_camera));
            Function1<DialogInterface, Unit> function = (Function1) DismissCallback.INSTANCE;
            builder.bindButton(builder.positiveButton, "我知道了", function, (DialogInterface) builder.dialog, false);
            builder.show();

            onCameraAvailable(false);
            // 开启扬声器
            SpeakerController.getInstance().enableSpeakerOnActivity();
            this.liveEngineCtrl.getBufferState();
        }
    }

    private void stopSendVideo() {
        // Called on demotion, detach and connection errors even if nothing is being sent; it stops
        // the local render, resumes the controller and disables the speaker.
        stopRenderLocalVideo();

        if (this.liveEngineCtrl != null) {
            this.liveEngineCtrl.resume();
            this.liveEngineCtrl.getPlaybackState();
            // 关闭扬声器
            SpeakerController.getInstance().disableSpeakerOnActivity();
        }
    }

    private void startReceiveVideo(int userId) {
        // Any local preview is stopped before the remote user's view is attached. The receiving
        // and loading flags are set only when a controller exists.
        stopRenderLocalVideo();

        if (this.liveEngineCtrl != null) {
            // 开启对方视频
            this.liveEngineCtrl.attachView(userId, 0, getV().getVideoContainer());
            this.liveEngineCtrl.startAudio(userId);
            this.isReceivingVideoAndAudio = true;
            isLoadingVideo = true;
        }
    }

    private void stopReceiveVideo(int userId) {
        stopRenderLocalVideo();

        // The stop calls run only while a stream is being received, but the loading flag is
        // cleared every time.
        if (this.isReceivingVideoAndAudio)  {
            this.isReceivingVideoAndAudio = false;
            // 停止对方的视频
            if (this.liveEngineCtrl != null) {
                this.liveEngineCtrl.stopReceiveVideo(userId, 0);
                this.liveEngineCtrl.stopAudio(userId);
            }
        }
        isLoadingVideo = false;
    }

    private void stopRenderLocalVideo() {
        if (this.liveEngineCtrl != null) {
            this.liveEngineCtrl.stop();
        }
    }

    private void onCameraAvailable(boolean available) {
        UpdateUserInfo updateUserInfo = new UpdateUserInfo();
        // A null or empty avatar id is sent as an empty string.
        updateUserInfo.setAvatarId((TextUtils.isEmpty(this.currentUser.avatarId)) ? "" : this.currentUser.avatarId);
        updateUserInfo.setNickname(this.currentUser.nickname);
        updateUserInfo.setCameraAvailable(available);
        this.sendUserData(updateUserInfo);
    }

    private boolean sendUserData(IUserData data) {
        try {
            liveEngineCtrl.write(data);
        } catch (Throwable t) {
            Logger2.error(t.getMessage());
            return false;
        }
        return true;
    }

    private UserEntry getUserEntry() {
        UserEntry userEntry;
        // Team id and name are added only when a team is set; the avatar is added only when
        // present.
        if (this.team == null) {
            userEntry = new UserEntry(this.currentUser.getId(), this.currentUser.nickname);
        } else {
            userEntry = new UserEntry(this.currentUser.getId(), this.currentUser.nickname, this.team.getId(), this.team.getName());
        }
        if (!TextUtils.isEmpty(this.currentUser.avatarId)) {
            userEntry.setAvatarId(this.currentUser.avatarId);
        }
        return userEntry;
    }

    private void setBanned(boolean isBanned) {
        this.isBanned = isBanned;
        // A ban also drops a pending application; an unban does not restore it.
        if (isBanned) {
            this.isApplying = false;
        }
    }

    public boolean isApplying() {
        return this.isApplying;
    }

    public boolean isMeOnMic() {
        // True only when the local on-mic flag and the stored room state agree that this user is
        // on the mic.
        return isOnMic && this.roomOnMicState != null && this.roomOnMicState.getOnMicUserId() == this.currentUser.getId();
    }

    @Override
    public boolean isMicOpened() {
        return this.isMicOpened;
    }

    public int getApplyIndex() {
        return this.applyIndex;
    }

    @Override
    public boolean isLoadingVideo() {
        return isLoadingVideo;
    }

    public boolean isRenderingLocalVideo() {
        return this.isRenderingLocalVideo;
    }

    public boolean isBanned() {
        return this.isBanned;
    }

    public int getApplyCount() {
        return applyCount;
    }

    @Override
    public void detach() {
        // Stops local sending first, then the remote stream of whoever is stored as on the mic, if
        // anyone.
        super.detach();
        this.stopSendVideo();
        this.stopRenderLocalVideo();
        int userId;
        if (this.roomOnMicState != null) {
            userId = this.roomOnMicState.getOnMicUserId();
        } else {
            userId = 0;
        }
        if (userId != 0) {
            this.stopReceiveVideo(userId);
        }
    }

    public boolean isReplay() {
        return false;
    }

    public boolean isSlimReplay() {
        return false;
    }

    public boolean isSlimReplayWithVideo() {
        return false;
    }

    private LiveConnectionListener liveControllerCallback;

    public LiveConnectionListener getLiveControllerCallback() {
        // Created once on first use; every later call returns the same listener.
        if (this.liveControllerCallback == null) {
            this.liveControllerCallback = new EmptyLiveConnectionListener() {

                @Override public void onVideoKeyframeReceived(int userId, int size) {
                    super.onVideoKeyframeReceived(userId, size);

                    VideoMicLivePresenter.this.onVideoKeyframeReceived(userId, size);
                }

                @Override
                public void onConnected() {
                    super.onConnected();
                    // After a reconnect, the remote stream is restarted only if the room mic is
                    // open.
                    if (VideoMicLivePresenter.this.isMicOpened()) {
                        VideoMicLivePresenter.this.reconnect();
                    }
                }

                @Override
                public void onError(int errorReason, int errorCode) {
                    super.onError(errorReason, errorCode);
                    VideoMicLivePresenter.this.stopSendVideo();
                    int userId;
                    if (VideoMicLivePresenter.this.roomOnMicState != null) {
                        userId = VideoMicLivePresenter.this.roomOnMicState.getOnMicUserId();
                    } else {
                        userId = 0;
                    }
                    if (userId != 0) {
                        VideoMicLivePresenter.this.stopReceiveVideo(userId);
                    }
                    // Dropping the stored state makes the next RoomOnMicState treat the previous
                    // on-mic user as 0.
                    VideoMicLivePresenter.this.roomOnMicState = null;
                }
            };
        }
        return this.liveControllerCallback;
    }

    @Override
    protected void onVideoKeyframeReceived(int userId, int size) {
        // A keyframe from any user ends the local-rendering state before the base class handles
        // it.
        if (this.isRenderingLocalVideo) {
            this.isRenderingLocalVideo = false;
        }

        super.onVideoKeyframeReceived(userId, size);
    }
}
