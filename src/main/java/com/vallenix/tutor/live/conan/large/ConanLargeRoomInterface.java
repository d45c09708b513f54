/*
 * Holds what a large-room replay needs behind RoomInterface: a ConanLargeRoom, replay arguments
 * read from the launch Bundle, a MessageBus, a prefetch cache and the episode replay info set
 * later. The constructor creates everything except the replay info, and getters hand the objects
 * out. release, run on the lifecycle's destroy event, removes all listeners from the bus.
 */
package com.vallenix.tutor.live.conan.large;

import android.arch.lifecycle.Lifecycle;
import android.os.Bundle;

import com.vallenix.tutor.live.common.data.episode.EpisodeReplayInfo;
import com.vallenix.tutor.live.room.roominterface.RoomInterface;

import java.io.IOException;

import unnamed.LargeRoomContract;
import unnamed.MessageBus;
import android.arch.lifecycle.OnLifecycleEvent;
import unnamed.PrefetchReplayCache;
import unnamed.ReplayArguments;

public class ConanLargeRoomInterface implements RoomInterface {
    private ConanLargeRoom room;
    private EpisodeReplayInfo replayInfo;
    ReplayArguments params;
    private MessageBus player;
    /**
     * Not changed anywhere in this class, so getIndex returns 0.
     */
    private int index = 0;
    private PrefetchReplayCache fileCache;
    private int position;

    @Override
    public final LargeRoomContract getRoom() {
        return getLargeRoom();
    }

    public ConanLargeRoomInterface(Bundle bundle) {
        this.params = new ReplayArguments(bundle);
        this.room = new ConanLargeRoom();
        this.player = new MessageBus();

        // A failure to create the cache is only printed, leaving getSceneInterface returning null.
        try {
            fileCache = new PrefetchReplayCache();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public final ConanLargeRoom getLargeRoom() {
        return room;
    }

    @Override
    public final ReplayArguments getDataManager() {
        return params;
    }

    public final int getIndex() {
        return index;
    }

    @Override
    public final EpisodeReplayInfo getEpisodeReplayInfo() {
        return replayInfo;
    }

    @Override
    public final void setEpisodeReplayInfo(EpisodeReplayInfo replayInfo) {
        this.replayInfo = replayInfo;
    }

    /**
     * Only stored for getPageId; it is not passed on to the room.
     */
    @Override
    public final void setPageId(int pageId) {
        position = pageId;
    }

    @Override
    public final int getPageId() {
        return position;
    }

    @Override
    public final PrefetchReplayCache getSceneInterface() {
        return fileCache;
    }

    @Override
    public final MessageBus getEngine() {
        return player;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void release() {
        player.removeAllListeners();
    }
}
