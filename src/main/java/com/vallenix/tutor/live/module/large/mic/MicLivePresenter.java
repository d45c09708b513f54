/*
 * Drives the live-class voice-mic panel for a student from room messages. onUserData takes each
 * message, updates the apply, ban and on-mic flags, then calls getV().updateView() to redraw.
 * onRoomMicState starts and stops the microphone, the speaker and remote audio through
 * liveEngineCtrl as the on-mic user changes. Taps on the panel button call tryApplyMic or
 * cancelApplyMic, which write ApplyMic or CancelMic back through the same engine. Phone-state
 * notifications pause and resume the on-mic user's audio. init and setLiveEngineCtrl must run
 * before messages arrive, because currentUser and liveEngineCtrl are read without null checks in
 * most paths.
 */
package com.vallenix.tutor.live.module.large.mic;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;

import com.vallenix.tutor.live.LiveAndroid;
import com.vallenix.tutor.live.common.data.Team;
import com.vallenix.tutor.live.common.data.User;
import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.vallenix.tutor.live.engine.lecture.common.UserEntry;
import com.vallenix.tutor.live.engine.lecture.userdata.ApplyMic;
import com.vallenix.tutor.live.engine.lecture.userdata.Ban;
import com.vallenix.tutor.live.engine.lecture.userdata.CancelMic;
import com.vallenix.tutor.live.engine.lecture.userdata.RoomApplyMicState;
import com.vallenix.tutor.live.engine.lecture.userdata.RoomInfo;
import com.vallenix.tutor.live.engine.lecture.userdata.RoomOnMicState;
import com.vallenix.tutor.live.engine.lecture.userdata.StudentEnterResult;
import com.vallenix.tutor.live.engine.lecture.userdata.StudentState;
import com.vallenix.tutor.live.engine.lecture.userdata.Unban;
import com.vallenix.tutor.live.engine.lecture.userdata.UserMicState;
import com.vallenix.tutor.live.helper.PermissionHelper;
import com.vallenix.tutor.live.module.phonestate.PhoneStateManager;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Observable;
import java.util.Observer;

import unnamed.EventLogger;
import unnamed.ChatInputContract;
import unnamed.ReplayPlayer;
import unnamed.R;
import unnamed.Logger2;
import unnamed.SpeakerController;
import unnamed.StringResources;
import unnamed.ToastHelper;
import unnamed.UserDataListenerSet;
import unnamed.ViewHolder;
import unnamed.EventLoggerFactory;

public class MicLivePresenter extends MicBasePresenter implements UserDataListenerSet.UserDataCallback, Observer {

    /**
     * Held weakly so the presenter does not keep a finished Activity alive; the permission check
     * in tryApplyMic reads it back and may get null.
     */
    private WeakReference<Activity> activityRef;

    private User currentUser;
    private Team team;

    /**
     * Set only from audio apply-mic states; while false, the panel is hidden and onUserData drops
     * every type not listed in handleMicUserData.
     */
    boolean openMic = false;
    private boolean isBanned = false;
    boolean isApplied = false;
    boolean isOnMic = false;
    boolean needShowRandomTip = false;
    /**
     * Zero-based position in the apply queue; the view shows it plus one.
     */
    int applyIndex;

    /**
     * Can arrive negative; updateView clamps it to 0 before display.
     */
    int micQueueCount;

    private ReplayPlayer liveEngineCtrl;

    /**
     * Makes handleIfFirstApplyMicState act once per presenter instance.
     */
    private boolean firstApplyMicState = true;

    private EventLogger logger = EventLoggerFactory.create("mic");

    public void init(Activity activity) {
        // The decor root view is handed to the base presenter, which looks up the mic panel views
        // from it.
        super.init(activity.getWindow().getDecorView().getRootView());
        activityRef = new WeakReference<>(activity);

        currentUser = LiveAndroid.getCurrentUser();
        team = getRoomInterface().getDataManager().getTeam();
    }

    public void setLiveEngineCtrl(ReplayPlayer liveEngineCtrl) {
        this.liveEngineCtrl = liveEngineCtrl;
    }

    @Override
    public void onUserData(IUserData userData) {
        // While the mic is closed, only the listed types pass. UserMicState (235), CancelMic (188)
        // and type 192 are ignored until an audio apply state opens the mic.
        if (userData == null || !isOpenMic() && !handleMicUserData(userData)) {
            return;
        }
        switch (userData.getType()) {
            case 252:
                StudentEnterResult accessInfo = (StudentEnterResult) userData;
                // Re-feeds the nested student state so its own case handles it; a null nested
                // value stops at the null check.
                onUserData(accessInfo.getStudentState());
                break;
            case 128:
                RoomInfo roomInfo = (RoomInfo) userData;
                // The apply state goes first so that its one-time microphone stop runs before the
                // on-mic state can start the microphone for this user; reversing the order would
                // leave the microphone stopped.
                onUserData(roomInfo.getRoomApplyMicState());
                onUserData(roomInfo.getRoomOnMicState());
                break;

            case 196:
                // Only audio apply states change the panel; other apply states fall through
                // untouched.
                if (((RoomApplyMicState) userData).isAudioMic()) {
                    RoomApplyMicState applyMicState = (RoomApplyMicState) userData;
                    handleIfFirstApplyMicState();
                    openMic = applyMicState.isOn();
                    // Closing the mic also drops the local application, so the button reads "要麦"
                    // again once the mic reopens.
                    if (!openMic) {
                        isApplied = false;
                    }
                    micQueueCount = applyMicState.getApplyCount();
                    getV().updateView();
                }
                break;

            case 180:
                // A ban of this user withdraws the application locally as well; other users' bans
                // are ignored.
                if (((Ban) userData).getUserId() == currentUser.getId()) {
                    isBanned = true;
                    isApplied = false;
                }
                break;
            case 182:
                if (((Unban) userData).getUserId() == currentUser.getId()) {
                    isBanned = false;
                }
                break;

            case 235:
                UserMicState micState = (UserMicState) userData;
                // 学生连麦状态
                applyIndex = micState.getApplyIndex();
                isOnMic = micState.isOnMic();
                isApplied = micState.isApply();
                getV().updateView();
                break;
            case 236:
                onRoomMicState((RoomOnMicState) userData);
                break;
            case 251:
                // The ban flag is overwritten here from the student state, whichever way it
                // points.
                isBanned = ((StudentState) userData).isBan();
                break;
            case 188:
                // 有人取消申请
                if (((CancelMic) userData).getTargetUserEntry().getUserId() == currentUser.getId()) {
                    // A cancel for the current user clears the on-mic user only if this user is on
                    // the mic; a cancel for anyone else clears it only if that user is on the mic.
                    if (isOnMic && roomOnMicState != null) {
                        roomOnMicState.setOnMicUser(null);
                    }
                    isApplied = false;

                } else if (roomOnMicState != null
                        && roomOnMicState.getOnMicUserId() == ((CancelMic) userData).getTargetUserEntry().getUserId()) {
                    // 其他人取消申请
                    roomOnMicState.setOnMicUser(null);
                }
                getV().updateView();
                break;
            case 192:
                // Clears the on-mic user whoever it was, without touching the engine audio.
                if (roomOnMicState != null) {
                    roomOnMicState.setOnMicUser(null);
                }
                getV().updateView();
                break;
        }
    }

    /**
     * Whitelist of types handled while the mic is closed; adding a type here lets it through
     * before openMic becomes true.
     */
    private boolean handleMicUserData(IUserData cmd) {
        int type = cmd.getType();
        return type == 252 ||
               type == 128 ||
               type == 196 ||
               type == 251 ||
               type == 236 ||
               type == 182 ||
               type == 180;
    }

    private void handleIfFirstApplyMicState() {
        // The flag is cleared even when liveEngineCtrl is still null, so the stop is skipped for
        // good in that case.
        if (firstApplyMicState) {
            firstApplyMicState = false;
            // 首次收到连麦状态时关闭本地麦克风与扬声器
            if (liveEngineCtrl != null) {
                liveEngineCtrl.stopMicrophone();
                SpeakerController.getInstance().disableSpeakerOnActivity();
            }
        }
    }

    private void onRoomMicState(RoomOnMicState roomOnMicState) {
        // 0 stands for "no one on the mic" in both ids, so the first state compares against 0.
        int oldId = this.roomOnMicState == null ? 0 : this.roomOnMicState.getOnMicUserId();
        int newId = roomOnMicState.getOnMicUserId();
        boolean sameUser = newId == oldId;
        // The tip shows only when the mode is MODE_RANDOM, an earlier state exists and the on-mic user
        // changed, so the first state never triggers it.
        needShowRandomTip = roomOnMicState.getMode() == RoomOnMicState.MODE_RANDOM
                && this.roomOnMicState != null
                && !sameUser;
        // Example: old id 7 is this user, new id 9. The isOnMic flag is cleared, the off-mic toast
        // is queued and the microphone and speaker stop. The next block then starts remote audio
        // for 9.
        if (oldId == currentUser.getId()) {
            if (isOnMic && oldId != newId) {
                // 我有可能已经不在麦上了
                isOnMic = false;
                isApplied = false;
                toastMicState();
                liveEngineCtrl.stopMicrophone();
                SpeakerController.getInstance().disableSpeakerOnActivity();
            }
        } else {
            // 老麦上用户
            if (oldId != 0) {
                // Stops the previous remote speaker's audio before the new one starts.
                liveEngineCtrl.stopUserAudio(oldId);
            }
        }
        // When this user is the new on-mic user, the speaker and microphone start again on every
        // such state, even a repeat, but the toast fires only on the change.
        if (newId == currentUser.getId()) {
            // 我上麦了
            if (!isOnMic) {
                isOnMic = true;
                isApplied = false;
                toastMicState();
            }
            SpeakerController.getInstance().enableSpeakerOnActivity();
            liveEngineCtrl.startMicrophone();
        } else {
            // 新麦上用户
            if (newId != 0) {
                liveEngineCtrl.startUserAudio(newId);
            }
        }
        // Stored only after the comparisons, because oldId and the random-tip check need the
        // previous state.
        this.roomOnMicState = roomOnMicState;
        getV().updateView();
    }

    /**
     * Posts to the main looper so toasts show on the UI thread whichever thread delivered the
     * message.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private Runnable micToastRunnable = new Runnable() {
        @Override
        public void run() {
            if (!isOnMic) {
                LiveAndroid.getApplication();
                ToastHelper.showLegacy("已下麦");
                return;
            }
            LiveAndroid.getApplication();
            ToastHelper.showLegacy("已上麦");
        }
    };

    private void toastMicState() {
        // Dropping a pending post merges quick changes into one toast, which reads isOnMic when it
        // runs and so shows the latest state.
        handler.removeCallbacks(micToastRunnable);
        handler.post(micToastRunnable);
    }

    @Override
    protected ChatInputContract.ChatInputView getMicView() {
        return new MicView() {
            // 此处处理麦克风状态的逻辑, 用户麦克风状态一变, 消息就不断地刷到这里来
            @Override
            public void updateView() {
                if (!openMic) {
                    hidePanel();
                    return;
                }
                showPanel();
                refresh();
                final ViewHolder holder = viewHolder;
                // Negative counts become 0, so the queue line is hidden rather than showing a
                // negative number.
                micQueueCount = micQueueCount >= 0 ? micQueueCount: 0;

                String statusDownText = String.format("当前%d人已要麦", micQueueCount);
                holder.setText(R.id.live_lecture_mic_status_down, statusDownText)
                        .setVisibility(R.id.live_lecture_mic_status_down, micQueueCount <= 0 ? View.GONE : View.VISIBLE)
                        .setVisibility(R.id.live_lecture_mic_button, isOnMic ? View.GONE : View.VISIBLE)
                        .setVisibility(R.id.live_lecture_mic_rank, isOnMic ? View.GONE : View.VISIBLE)
                        .setVisibility(R.id.live_lecture_mic_tip, isOnMic ? View.VISIBLE : View.INVISIBLE);

                if (needShowRandomTip) {
                    // Cleared at once so the tip shows once per on-mic change; the status
                    // container is hidden for 3000 ms and then restored.
                    needShowRandomTip = false;
                    final View view = holder.findView(R.id.live_lecture_mic_random_tip);
                    final View statusContainer = holder.findView(R.id.live_lecture_mic_status_container);
                    view.setVisibility(View.VISIBLE);
                    statusContainer.setVisibility(View.GONE);
                    view.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            view.setVisibility(View.GONE);
                            statusContainer.setVisibility(View.VISIBLE);
                        }
                    }, 3000);
                }

                // The button and rank are only refreshed while off the mic, since both are GONE
                // when on it.
                if (!isOnMic) {
                    ViewHolder buttonHolder = holder;
                    int id = R.id.live_lecture_mic_button;
                    boolean selected = isApplied;
                    View view = buttonHolder.findView(id);
                    if (view != null) {
                        view.setSelected(selected);
                    }
                    // Example: applyIndex 0 while applied shows "第1位"; not applied shows an empty
                    // rank.
                    ViewHolder textHolder = buttonHolder.setText(R.id.live_lecture_mic_button, isApplied ? "取消" : "要麦")
                            .setText(R.id.live_lecture_mic_rank, isApplied ? String.format("第%d位", applyIndex + 1) : "");
                    id = R.id.live_lecture_mic_button;
                    view = textHolder.findView(id);
                    if (view != null) {
                        // The listener is replaced on every refresh and reads isApplied at click
                        // time, so a tap acts on the current state.
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (isApplied) {
                                    cancelApplyMic();
                                    return;
                                }
                                tryApplyMic();
                            }
                        });
                    }
                }
            }
        };
    }

    @Override
    protected int getVolume(int id) {
        // This user's level comes from the local microphone; anyone else's comes from their remote
        // stream.
        if (currentUser.getId() == id) {
            return liveEngineCtrl.getMicVolume();
        } else {
            return liveEngineCtrl.getUserVolume(id);
        }
    }

    public void tryApplyMic() {
        logger.warn("tryApplyMic");
        // A banned user gets a toast and nothing is sent.
        if (isBanned) {
            logger.warn("applyMicFailForBanned");

            LiveAndroid.getApplication();
            ToastHelper.showLegacy(
                    StringResources.getString(R.string.live_cancel_mic_by_ban));
            return;
        }
        // applyMic runs only when recording permission is granted; isApplied is not set here and
        // changes only when a later UserMicState arrives.
        PermissionHelper.checkRecordPermission(activityRef.get(),
                new PermissionHelper.PermissionResultListener() {

                    @Override
                    public void onGranted() {
                        applyMic();
                    }
                },
                StringResources.getString(R.string.live_permission_no_audio_permission),
                104);
    }

    private boolean applyMic() {
        logger.warn("applyMic");
        UserEntry user = getUserEntry();

        ApplyMic micApply = new ApplyMic();
        micApply.setUserEntry(user);
        // The send result is ignored by tryApplyMic.
        return sendUserData((micApply));
    }

    private UserEntry getUserEntry() {
        UserEntry user;
        // Team id and name go into the entry only when the data manager has a team; the avatar is
        // added only when it is non-empty.
        if (team == null) {
            user = new UserEntry(currentUser.getId(), currentUser.nickname);
        } else {
            user = new UserEntry(currentUser.getId(), currentUser.nickname, team.getId(), team.getName());
        }
        if (!TextUtils.isEmpty(currentUser.avatarId)) {
            user.setAvatarId(currentUser.avatarId);
        }
        return user;
    }

    public boolean cancelApplyMic() {
        logger.warn("cancelApplyMic");
        UserEntry user = getUserEntry();

        CancelMic cancelMic = new CancelMic();
        // The same entry is both target and sender, so this withdraws the current user's own
        // application.
        cancelMic.setTargetUserEntry(user);
        cancelMic.setUserEntry(user);
        boolean result = sendUserData(cancelMic);
        // On a failed send, isApplied stays true so the button still offers "取消".
        isApplied = !result;
        getV().updateView();
        return result;
    }

    private boolean sendUserData(IUserData data) {
        // Returns false when no engine is set or the write throws IOException, which is logged.
        if (liveEngineCtrl == null) {
            return false;
        }
        try {
            liveEngineCtrl.write(data);
        } catch (IOException e) {
            Logger2.error(e.toString());
            return false;
        }
        return true;
    }

    public boolean isOpenMic() {
        return openMic;
    }


    public void onPhoneCallStart() {
        // Returns early when there is no on-mic user; otherwise that user's remote audio stops for
        // the duration of the call.
        if (roomOnMicState == null || roomOnMicState.getOnMicUser() == null) {
            return;
        }
        if (liveEngineCtrl != null) {
            liveEngineCtrl.stopUserAudio(roomOnMicState.getOnMicUser().getUserId());
        }
    }

    public void onPhoneCallEnd() {
        if (roomOnMicState == null || roomOnMicState.getOnMicUser() == null) {
            return;
        }
        if (liveEngineCtrl != null) {
            // Resumes the same user's audio when the phone goes idle.
            liveEngineCtrl.startUserAudio(roomOnMicState.getOnMicUser().getUserId());
        }
    }

    @Override
    public void update(Observable o, Object arg) {
        if (o instanceof PhoneStateManager) {
            // The argument is taken as an int call state; only idle and off-hook are acted on, so
            // ringing and other observables are ignored.
            int state = (int) arg;
            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE:
                    onPhoneCallEnd();
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    onPhoneCallStart();
                    break;
            }
        }
    }
}
