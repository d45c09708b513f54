/*
 * Fans each media player event out to a list of listeners held by one shared instance, calling
 * every registered callback in the order it registered. Registration and removal may happen at any
 * time, even from inside an event, because each dispatch walks a snapshot of the list.
 */
package com.vallenix.tutor.live.engine.player;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The one callback the engine's media player is bound to: hands each event on to every
 * registered player callback.
 */
public final class MediaPlayerEngineCallbackAgent implements MediaPlayerEngineCallback {

    private static final MediaPlayerEngineCallbackAgent INSTANCE = new MediaPlayerEngineCallbackAgent();

    /**
     * Copy-on-write: each add or remove copies the array, and an iteration already running keeps
     * seeing the old contents.
     */
    private final List<MediaPlayerEngineCallback> callbacks = new CopyOnWriteArrayList<>();

    private MediaPlayerEngineCallbackAgent() {
    }

    public static MediaPlayerEngineCallbackAgent getInstance() {
        return INSTANCE;
    }

    public void registerCallback(MediaPlayerEngineCallback callback) {
        // The contains check keeps a callback from being added twice, which would deliver each
        // event to it twice; null is ignored.
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void unregisterCallback(MediaPlayerEngineCallback callback) {
        callbacks.remove(callback);
    }

    /** Drops every registered callback. */
    public void release() {
        // After this no event reaches anyone until callbacks register again; the shared instance
        // itself stays usable.
        callbacks.clear();
    }

    @Override
    public void onError(int id, int what, int extra) {
        // A callback that throws stops delivery to the callbacks after it, since the loop catches
        // nothing.
        for (MediaPlayerEngineCallback callback : callbacks) {
            callback.onError(id, what, extra);
        }
    }

    @Override
    public void onInfo(int id, int what, int extra) {
        for (MediaPlayerEngineCallback callback : callbacks) {
            callback.onInfo(id, what, extra);
        }
    }

    @Override
    public void onPrepared(int id) {
        for (MediaPlayerEngineCallback callback : callbacks) {
            callback.onPrepared(id);
        }
    }

    @Override
    public void onSeekComplete(int id, long seedId) {
        for (MediaPlayerEngineCallback callback : callbacks) {
            callback.onSeekComplete(id, seedId);
        }
    }

    @Override
    public void onCompletion(int id) {
        for (MediaPlayerEngineCallback callback : callbacks) {
            callback.onCompletion(id);
        }
    }

    @Override
    public void onBufferingUpdate(int id, int percent) {
        for (MediaPlayerEngineCallback callback : callbacks) {
            callback.onBufferingUpdate(id, percent);
        }
    }

    @Override
    public void OnDecodingOneFrameElapsed(int id, int runindex) {
        for (MediaPlayerEngineCallback callback : callbacks) {
            callback.OnDecodingOneFrameElapsed(id, runindex);
        }
    }
}
