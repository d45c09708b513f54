package com.vallenix.tutor.live.room.roominterface;

import com.vallenix.tutor.live.common.data.episode.EpisodeReplayInfo;

import unnamed.MessageBus;
import unnamed.PrefetchReplayCache;
import unnamed.ReplayArguments;
import unnamed.RoomContext;
import android.arch.lifecycle.LifecycleObserver;

/**
 * 房间公用数据，让外面能对房间内部进行操作
 */
public interface RoomInterface<T extends RoomContext> extends LifecycleObserver {
    /**
     * T is the concrete room type handed back by getRoom, so callers can use room-specific methods
     * without casting.
     */
    ReplayArguments getDataManager();
    EpisodeReplayInfo getEpisodeReplayInfo();
    void setEpisodeReplayInfo(EpisodeReplayInfo episodeReplayInfo);
    int getPageId();

    PrefetchReplayCache getSceneInterface();
    void setPageId(int pageId);

    MessageBus getEngine();

    T getRoom();

    /** The room model, in its role of room-info provider (status, membership). */
    default T getRoomInfoProvider() {
        return getRoom();
    }

    /** The room model, in its role of keynote page source. */
    default T getPageController() {
        return getRoom();
    }

    /** The room's message bus, under the name the engine managers use. */
    default MessageBus getMessageBus() {
        return getEngine();
    }

    /** Where the keynote shows; the teacher video hides it while it plays in that zone. */
    interface KeynoteZone {
        void setKeynoteVisible(boolean visible);
    }

    /** Rooms whose keynote zone shows no teacher video keep their keynote as it is. */
    default KeynoteZone getKeynoteZone() {
        return new KeynoteZone() {
            @Override
            public void setKeynoteVisible(boolean visible) {
            }
        };
    }
}
