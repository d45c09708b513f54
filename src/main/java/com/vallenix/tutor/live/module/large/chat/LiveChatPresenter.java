/*
 * Drives the live chat: sendMessage writes a SendMessage to the ReplayPlayer and shows a copy
 * locally, while onUserData receives room events, updates the ban and all-ban flags and adds chat
 * items to the view. It also counts the items that arrive while the list is scrolled up. Web-app
 * state arrives as a WebAppEvent on the default EventBus, which is registered on attach and
 * unregistered on detach. Bans, entering a web app and connection errors post an
 * InputStateEvent(true) through finishLiveChat, and most state changes end by hiding the keyboard,
 * which needs an attached view.
 */
package com.vallenix.tutor.live.module.large.chat;

import android.app.LoaderManager;
import android.content.Intent;
import android.os.Message;
import android.support.annotation.NonNull;
import android.util.Log;

import com.vallenix.tutor.live.LiveAndroid;
import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.vallenix.tutor.live.engine.conan.AllBanState;
import com.vallenix.tutor.live.engine.conan.Ban;
import com.vallenix.tutor.live.engine.conan.SendMessage;
import com.vallenix.tutor.live.engine.conan.Unban;
import com.vallenix.tutor.live.engine.conan.large.RoomInfo;
import com.vallenix.tutor.live.engine.conan.large.StudentEnterResult;
import com.vallenix.tutor.live.engine.conan.large.StudentState;
import com.vallenix.tutor.live.module.chat.FullWidthInputActivity;

import java.io.IOException;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import unnamed.ChatContracts.ChatActivityHost;
import unnamed.ChatContracts.ChatView;
import unnamed.EmptyLiveConnectionListener;
import unnamed.LiveConnectionListener;
import unnamed.ReplayPlayer;
import unnamed.StrUtils;
import unnamed.StudentIdFormatter;
import unnamed.UserDataListenerSet.UserDataCallback;

public class LiveChatPresenter extends BaseChatPresenter<ChatActivityHost> implements UserDataCallback {
    private ReplayPlayer liveEngineCtrl;
    private boolean inWebApp;
    private LiveConnectionListener liveControllerCallback;

    private int uuid;
    /**
     * Number of items added while the view was not at the bottom; reset when an item arrives at
     * the bottom or scrolling ends.
     */
    protected int mNewMsgCount = 0;

    public static final class WebAppEvent {
        boolean inWebApp;
        String info;

        public WebAppEvent(boolean inWebApp, String info) {
            this.inWebApp = inWebApp;
            this.info = info;
        }
    }

    public void init(@NonNull LoaderManager loaderManager) {
        super.init(loaderManager);
        // A hash of a random UUID, new on each init, sent as requestId so that onUserData can
        // recognize and drop the echo of this client's own messages.
        uuid = UUID.randomUUID().hashCode();
    }

    public Class<ChatActivityHost> getViewClass() {
        return ChatActivityHost.class;
    }

    public void setLiveEngineCtrl(ReplayPlayer replayPlayer) {
        this.liveEngineCtrl = replayPlayer;
    }

    @Override
    public void attach(@NonNull ChatActivityHost chatActivityHost) {
        super.attach(chatActivityHost);
        EventBus.getDefault().register(this);
    }

    @Override
    public void detach() {
        EventBus.getDefault().unregister(this);
        super.detach();
    }

    /**
     * Two messages come from the same builder: one is written to the engine and the other is added
     * to the view. With no engine set, the message is only shown locally; if write throws, the
     * exception leaves before anything is shown.
     */
    public void sendMessage(String msg, int extra) throws IOException {
        SendMessage.Builder builder = new SendMessage.Builder();
        builder.setUserId(this.user.getId());

        // Without a nickname, the formatted student id is used as the display name.
        if (!StrUtils.isEmpty(this.user.getNickname())) {
            builder.setNickname(this.user.getNickname());
        } else {
            builder.setNickname(StudentIdFormatter.formatStudentId(this.user.getId()));
        }

        builder.setContent(msg);
        builder.setRequestId(uuid);
        builder.setMy(true);
        builder.setRichMessageType(extra);
        SendMessage message = builder.build();
        if (liveEngineCtrl != null) {
            this.liveEngineCtrl.write(message);
        }

        SendMessage cachedMessage = builder.build();
        Log.d("SendMessage", cachedMessage.toString());
        addMsgToCache(cachedMessage);
        if (getV() != null){
            getV().onChatEvent(ChatView.EVENT_SCROLL_TO_BOTTOM, null);
        }
    }

    private void onError(int code, int subCode) {
        this.finishLiveChat();
    }

    protected void finishLiveChat() {
        EventBus.getDefault().post(new FullWidthInputActivity.InputStateEvent(true));
    }

    private void updateKeyboardStatus() {
            // Called unconditionally, so getV() must be non-null whenever a caller reaches here.
            getV().hideKeyboard();
    }

    /**
     * Cases that return skip the final keyboard hide, and cases that break fall through to it; the
     * chat types 142 and 10000 only add to the view.
     */
    public void onUserData(IUserData userData) {
        if (userData == null) {
            return;
        }

        switch (userData.getType()) {
            case 142: {
                SendMessage sendMessage = (SendMessage) userData;

                // Skip the echo of a message this client has just sent
                if (sendMessage.getUserId() == this.user.getId() && sendMessage.requestId == uuid) {
                    return;
                }

                addMsgToCache(userData);
                return;
            }
            case 10000: {
                addMsgToCache(userData);
                return;
            }
            case 40001: {
                StudentEnterResult studentEnterResult = (StudentEnterResult) userData;
                if (studentEnterResult.getStudentState() == null) {
                    return;
                }
                setIsBanned(studentEnterResult.getStudentState().isBan());
                finishLiveChat();
                break;
            }
            case 50001: {
                Ban ban = (Ban) userData;
                // Bans aimed at other users, compared against the configured platform id, are
                // ignored and never reach the view.
                if (ban.targetUserEntry == null || ban.targetUserEntry.userId != getUserId()) {
                    return;
                }
                setIsBanned(true);
                finishLiveChat();
                addMsgToCache(userData);
                break;
            }
            case 50003: {
                Unban unban = (Unban) userData;
                if (unban.targetUserEntry == null || unban.targetUserEntry.userId != getUserId()) {
                    return;
                }
                setIsBanned(false);
                addMsgToCache(userData);
                break;
            }
            // For this type, nothing runs except the keyboard hide.
            case 30008: {
                break;
            }
            case 40003: {
                RoomInfo roomInfo = (RoomInfo) userData;
                AllBanState allBanState = roomInfo.getAllBanState();
                if (allBanState != null) {
                    setIsAllBanned(allBanState.allBan);
                }

                if (roomInfo.getPageState() != null) {
                    // The embedded page state is handled by a recursive call, which may hide the
                    // keyboard itself before the hide below runs again.
                    onUserData(roomInfo.getPageState());
                }

                updateKeyboardStatus();
                return;
            }
            case 50007: {
                setIsAllBanned(((AllBanState) userData).allBan);
                finishLiveChat();
                addMsgToCache(userData);
                break;
            }
            case 40006: {
                setIsBanned(((StudentState) userData).isBan());
                finishLiveChat();
                break;
            }
            default: {
                return;
            }
        }
        updateKeyboardStatus();
    }

    public void clearChatState() {
        setInSingleQuiz(false);
        setInMultiQuiz(false);
        // Passing false does not call finishLiveChat, unlike entering a web app.
        setInWebApp(false, null);
        setIsAllBanned(false);
        setIsBanned(false);
        updateKeyboardStatus();
    }

    private int getUserId() {
        return LiveAndroid.getConfig().getPlatformId();
    }

    public void setInWebApp(boolean inWebApp, String info) {
        this.inWebApp = inWebApp;
        updateKeyboardStatus();
        if (inWebApp) {
            finishLiveChat();
        }
    }

    public boolean isInWebApp() {
        return this.inWebApp;
    }

    public void addMsgToCache(IUserData iUserData) {
        super.addMsgToCache(iUserData);
        // Example: three items arrive while scrolled up, so the count goes 1, 2, 3 and each value
        // is sent as EVENT_SHOW_ROW_COUNT; an item arriving at the bottom resets it to 0 without
        // an event.
        if (getV().isAtBottom()) {
            mNewMsgCount = 0;
        } else {
            mNewMsgCount++;
            getV().onChatEvent(ChatView.EVENT_SHOW_ROW_COUNT, mNewMsgCount);
        }

    }

    public LiveConnectionListener getLiveControllerCallback() {
        // Created lazily and then reused, so repeated calls return the same listener; only its
        // onError is overridden, and it routes connection errors to finishLiveChat.
        if (liveControllerCallback == null) {
            liveControllerCallback = new EmptyLiveConnectionListener() {
                @Override
                public final void onError(int code, int subCode) {
                    LiveChatPresenter.this.onError(code, subCode);
                }
            };
        }
        return this.liveControllerCallback;
    }

    @Override
    public void handleMessage(Message message) {
        // Only what 20 with arg1 139 is handled: obj is taken as the Intent and arg2 as the result
        // code, and both are passed to the view; other messages are ignored.
        if (message.what == 20 && message.arg1 == 139) {
            Intent intent = (Intent) message.obj;
            int resultCode = message.arg2;
            getV().onInputResult(intent, resultCode);
        }
    }

    /**
     * EventBus delivers posted WebAppEvents here while the presenter is registered, between attach
     * and detach.
     */
    @Subscribe
    public void onEvent(WebAppEvent webAppEvent) {
        setInWebApp(webAppEvent.inWebApp, webAppEvent.info);
    }

    @Override
    public void notifyScrollEnd() {
        // Scrolling to the end clears the unseen count without sending an event.
        mNewMsgCount = 0;
    }
}
