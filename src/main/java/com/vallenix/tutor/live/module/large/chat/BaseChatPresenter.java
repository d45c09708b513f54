/*
 * Base presenter for chat views that holds the room context (user, episode, teacher, team), the
 * quiz and ban flags, and a ChatMsgCache whose worker thread lives between attach and detach.
 * attach starts a HandlerThread the first time and clears the cache. loadChatMsg hands fetched
 * results to that thread as a handler message. detach clears the cache on the thread and quits its
 * looper once the clear completes. Single incoming items do not pass through the cache; they go
 * straight to the view as chat events.
 */
package com.vallenix.tutor.live.module.large.chat;

import android.app.LoaderManager;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;

import com.vallenix.tutor.live.LiveAndroid;
import com.vallenix.tutor.live.common.data.Teacher;
import com.vallenix.tutor.live.common.data.Team;
import com.vallenix.tutor.live.common.data.User;
import com.vallenix.tutor.live.common.mvp.BaseP;
import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import unnamed.ChatContracts.ChatView;
import unnamed.ChatContracts.ScrollEndListener;
import unnamed.ChatMsgCache;
import unnamed.ChatMsgFetcher.FetchResult;

public abstract class BaseChatPresenter<T extends ChatView> extends BaseP<T> implements ScrollEndListener<T> {
    protected boolean inSingleQuiz;
    private boolean inMultiQuiz;
    protected boolean isBanned;
    protected boolean isAllBanned;
    private static final int LOAD_ID = 24;
    private int notifyTypeAfterLoad = -1;
    private int loaderParamLimit;
    private ChatMsgFilterType loaderParamFilterType;
    private int episodeId;
    public Team team;
    protected Teacher teacher;
    protected User user;
    private LoaderManager loaderManager;
    /**
     * Shared by the UI thread and the worker thread; its started flag tells attach, loadChatMsg
     * and detach whether dbHandler can still take messages.
     */
    private ChatMsgCache msgCacheController = new ChatMsgCache();

    /**
     * Takes a one-time snapshot of user, episode, teacher and team from the room data manager, so
     * later changes there are not seen here; until init runs, getEpisodeId returns 0 and team is
     * null.
     */
    protected void init(@NonNull LoaderManager loaderManager) {
        this.user = LiveAndroid.getCurrentUser();
        this.loaderManager = loaderManager;
        this.episodeId = getRoomInterface().getDataManager().getEpisodeId();
        teacher = getRoomInterface().getDataManager().teacher;
        team = getRoomInterface().getDataManager().getTeam();
    }

    @Override
    public void attach(@NonNull T v) {
        super.attach(v);
        ChatMsgCache msgCacheController = this.msgCacheController;
        // Start the dispatcher thread only once
        if (!msgCacheController.started) {
            msgCacheController.started = true;
            HandlerThread thread = new HandlerThread("Chat_msg_dispatcher_thread");
            thread.start();
            msgCacheController.dbLooper = thread.getLooper();
            // The handler is bound to the new thread's looper, so work it receives, including the
            // clear requested by detach, runs off the UI thread.
            msgCacheController.dbHandler = msgCacheController.new CacheWorkerHandler(msgCacheController.dbLooper);
        }
        // Runs on every attach, even when the thread already exists, so a reattached view starts
        // from an empty cache.
        this.msgCacheController.clear();
    }

    @Override
    public void detach() {
        T v = getV();
        v.release();
        super.detach();
        ChatMsgCache msgCacheController = this.msgCacheController;
        if (msgCacheController.started) {
            // The table is cleared on the database thread, which then stops.
            final ChatMsgCache cache = msgCacheController;
            final Looper looper = cache.dbLooper;
            // started is reset before the asynchronous clear, so a later loadChatMsg no longer
            // posts to this handler, and the next attach creates a fresh thread.
            cache.started = false;
            // The looper is quit only in the completion callback, which lets the clear finish on
            // the thread before the thread stops.
            cache.clearAsync(new ChatMsgCache.Callback2<Void>() {
                @Override
                public void onComplete(Void result) {
                    looper.quit();
                }
            });
        }
    }

    public boolean isInQuiz() {
        return this.inSingleQuiz || this.inMultiQuiz;
    }

    public void setInSingleQuiz(boolean inSingleQuiz) {
        this.inSingleQuiz = inSingleQuiz;
    }

    public void setInMultiQuiz(boolean inMultiQuiz) {
        this.inMultiQuiz = inMultiQuiz;
    }

    public void setIsBanned(boolean isBanned) {
        this.isBanned = isBanned;
    }

    public boolean isBanned() {
        return this.isBanned;
    }

    public void setIsAllBanned(boolean isAllBanned) {
        this.isAllBanned = isAllBanned;
    }

    public boolean isAllBanned() {
        return this.isAllBanned;
    }

    /**
     * The item goes straight to the view as EVENT_ADD_ITEM; msgCacheController is not touched
     * here.
     */
    protected void addMsgToCache(IUserData iUserData) {
        T v = getV();
        v.onChatEvent(ChatView.EVENT_ADD_ITEM, iUserData);
    }

    @Deprecated
    final protected void addAllMsgToCache(@NonNull Collection<IUserData> iUserDatas) {
        T v = getV();
        v.onChatEvent(ChatView.EVENT_ADD_ITEMS, iUserDatas);
    }

    final protected void clearMsgCache() {
        msgCacheController.clear();
        T v = getV();
        v.onChatEvent(-1, null);
    }

    @Deprecated
    public final void refreshMessages() {
        T v = getV();
        v.onChatEvent(ChatView.EVENT_SCROLL_TO_BOTTOM, null);
    }

    /**
     * Stores the limit, filter type and notify type on every call, then forwards results only when
     * the worker thread is running and fetchResults holds at least one item; with a null or empty
     * collection, or after detach, only those fields change.
     */
    public final void loadChatMsg(int notifyTypeAfterLoad, int loaderParamLimit, ChatMsgFilterType loaderParamFilterType, Collection<FetchResult<IUserData>> fetchResults) {
        this.notifyTypeAfterLoad = notifyTypeAfterLoad;
        this.loaderParamLimit = loaderParamLimit;
        this.loaderParamFilterType = loaderParamFilterType;

        ChatMsgCache msgCacheController = this.msgCacheController;
        if (msgCacheController.started && fetchResults != null && !fetchResults.isEmpty()) {
            if (msgCacheController.pendingList == null) {
                // Created lazily with room for 240 entries, and dropped after each hand-over, so
                // each batch gets a new list.
                msgCacheController.pendingList = new ArrayList<>(240);
            }
            msgCacheController.pendingList.addAll(fetchResults);
            // Hand the pending results over to the dispatcher thread, however few they are
            List<FetchResult<IUserData>> pendingMsgs = msgCacheController.pendingList;
            Message message = msgCacheController.dbHandler.obtainMessage();
            message.what = 1;
            message.obj = pendingMsgs;
            // what 1 carries the list to the worker; setting pendingList to null below leaves that
            // list to the worker alone, so a later call cannot append to a list it is reading.
            message.sendToTarget();
            msgCacheController.pendingList = null;
            return;
        }
    }


    public int getEpisodeId() {
        return this.episodeId;
    }

    protected int getTeamId() {
        // 0 stands for no team, for example before init or when the data manager has none.
        return this.team == null ? 0 : this.team.getId();
    }
}
