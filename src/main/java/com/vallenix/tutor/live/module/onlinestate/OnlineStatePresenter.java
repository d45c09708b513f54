/*
 * Tracks whether the app is in the background through lifecycle ON_START and ON_STOP events and
 * exposes that flag to subclasses and to a connection callback. Subclasses decide from incoming
 * user data when to report the flag, and each builds its own engine-specific update message. The
 * connection listener is created lazily once and reports the flag on every connect.
 */
package com.vallenix.tutor.live.module.onlinestate;

import android.arch.lifecycle.Lifecycle;

import com.vallenix.tutor.live.common.mvp.BaseP;
import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;

import unnamed.ChatContract.ChatView;
import unnamed.EmptyLiveConnectionListener;
import unnamed.EventLogger;
import android.arch.lifecycle.OnLifecycleEvent;
import unnamed.LiveConnectionListener;
import unnamed.LoggerFactory;
import unnamed.ReplayPlayer;
import unnamed.UserDataListenerSet;

/**
 * 是否在线
 * */

public abstract class OnlineStatePresenter extends BaseP<ChatView> implements UserDataListenerSet.UserDataCallback {
    /**
     * The flag stays true, meaning background, until the observed owner reaches ON_START.
     */
    protected boolean isOnlineStateInBackStage = true; // 学生课堂在线状态， true 表示后台，false 表示前台

    // utils
    protected EventLogger debugLog = LoggerFactory.getLogger("OnlineStatePresenter");

    private int episodeId;
    private LiveConnectionListener liveControllerCallback;
    private ReplayPlayer liveEngineCtrl;

    public void init() {
        episodeId = getRoomInterface().getDataManager().getEpisodeId();
    }

    /**
     * A factory for the engine's online-type message, which keeps the shared code independent of
     * the large-class and small-class message classes.
     */
    protected abstract IUserData newUpdateStudentOnlineType(boolean isOnlineStateInBackStage);

    public void reportStudentOnlineState(boolean isOnlineStateInBackStage) {
    }

    public void setLiveEngineCtrl(ReplayPlayer liveEngineCtrl) {
        this.liveEngineCtrl = liveEngineCtrl;
    }

    @Override
    public Class<ChatView> getViewClass() {
        return ChatView.class;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        isOnlineStateInBackStage = false;
        debugLog.warn("onStart", "isOnlineStateInBackStage", isOnlineStateInBackStage);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop() {
        isOnlineStateInBackStage = true;
        debugLog.warn("onStop", "isOnlineStateInBackStage", isOnlineStateInBackStage);
    }

    public LiveConnectionListener getLiveControllerCallback() {
        if (liveControllerCallback == null) {
            // The anonymous listener reads the field when onConnected runs, not when it is built,
            // so each reconnect reports the current state.
            liveControllerCallback = new EmptyLiveConnectionListener() {
                @Override
                public final void onConnected() {
                    debugLog.warn("onConnected", "isOnlineStateInBackStage", isOnlineStateInBackStage);
                    reportStudentOnlineState(isOnlineStateInBackStage);
                }
            };
        }
        return liveControllerCallback;
    }

}
