/*
 * Exposes one small room's shared state to room components. It owns a SmallRoom created together
 * with it, stores the episode replay info and page id that callers set, and drops engine listeners
 * when the lifecycle it observes is destroyed. The data manager, scene interface and engine are
 * only read in this class.
 */
package com.vallenix.tutor.live.room.small;

import android.arch.lifecycle.Lifecycle;

import com.vallenix.tutor.live.common.data.episode.EpisodeReplayInfo;
import com.vallenix.tutor.live.room.roominterface.RoomInterface;

import android.arch.lifecycle.OnLifecycleEvent;
import unnamed.MessageBus;
import unnamed.PrefetchReplayCache;
import unnamed.ReplayArguments;
import unnamed.RoomContext;

public class SmallRoomInterface implements RoomInterface {
    private ReplayArguments dataManager;
    private EpisodeReplayInfo episodeReplayInfo;
    private int pageId;
    /**
     * Created once per interface object; getRoom returns this same instance every time.
     */
    private SmallRoom room = new SmallRoom();
    private PrefetchReplayCache sceneInterface;
    private MessageBus engine;

    @Override
    public final ReplayArguments getDataManager() {
        return dataManager;
    }

    @Override
    public final EpisodeReplayInfo getEpisodeReplayInfo() {
        return episodeReplayInfo;
    }

    @Override
    public final void setEpisodeReplayInfo(EpisodeReplayInfo episodeReplayInfo) {
        this.episodeReplayInfo = episodeReplayInfo;
    }

    @Override
    public final PrefetchReplayCache getSceneInterface() {
        return sceneInterface;
    }

    @Override
    public final void setPageId(int pageId) {
        this.pageId = pageId;
    }

    @Override
    public final int getPageId() {
        return pageId;
    }

    @Override
    public final MessageBus getEngine() {
        return engine;
    }

    /**
     * Runs on ON_DESTROY and drops every listener on the engine, if an engine is set.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void release() {
        if (engine != null) {
            engine.removeAllListeners();
        }
    }

    /**
     * Declared as RoomContext, so callers need a cast to reach SmallRoom's own methods.
     */
    @Override
    public final RoomContext getRoom() {
        return room;
    }
}
