package com.vallenix.engine.sdk.api;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.vallenix.engine.sdk.impl.EngineManager;

/**
 * MediaPlayerEngine is a class for apps to use the singleton media player engine
 * APIs of this engine are thread safe
 */
public class MediaPlayerEngine {

    /**
     * Interface to register for receiving callbacks
     *
     * @param callback MediaPlayerCallback return player id
     */
    public static int registerCallback(@NonNull MediaPlayerCallback callback) {
        // tryLock never waits: if a writer holds the lock, the call returns -1 at once instead of
        // blocking. Every method in this class follows the same pattern.
        if (EngineManager.getInstance().getRwLock().readLock().tryLock()) {
            try {
                // The result is whatever the engine manager returns; -1 also means the read lock
                // could not be taken.
                return EngineManager.getInstance().registerPlayerCallback(callback);
            } finally {
                // Unlock sits inside the if, so it runs only after a successful tryLock. Moving it
                // outside would release a read lock this thread never acquired.
                EngineManager.getInstance().getRwLock().readLock().unlock();
            }
        }
        // -1 is the failure value shared by every method in this class.
        return -1;
    }

    /**
     * Initialize the audioVideo stream
     *
     * @param streamInfo stream to play
     */
    public static int prepareAsync(@NonNull String streamInfo, @Nullable View videoView, boolean hasAudio, boolean hasVideo, VideoTrackInfo videoTrackInfo) {
        // videoView may be null. hasAudio, hasVideo and videoTrackInfo are passed through
        // unchanged.
        if (EngineManager.getInstance().getRwLock().readLock().tryLock()) {
            try {
                // Any NullPointerException, including one from a null getPlayer(), becomes -1.
                // Callers cannot tell it apart from a busy lock.
                return EngineManager.getInstance().getPlayer().prepareAsync(streamInfo, videoView, hasAudio, hasVideo, videoTrackInfo);
            } catch (NullPointerException e) {
                return -1;
            } finally {
                EngineManager.getInstance().getRwLock().readLock().unlock();
            }
        }
        return -1;
    }

    /**
     * Enable or disable looping play of the player
     *
     * @param id      index of the player
     * @param looping set looping state
     */
    public static int setLooping(int id, boolean looping) {
        if (EngineManager.getInstance().getRwLock().readLock().tryLock()) {
            try {
                return EngineManager.getInstance().getPlayer().setLooping(id, looping);
            } catch (NullPointerException e) {
                return -1;
            } finally {
                EngineManager.getInstance().getRwLock().readLock().unlock();
            }
        }
        return -1;
    }

    /**
     * start play
     *
     * @param id index of the player
     */
    public static int start(int id) {
        if (EngineManager.getInstance().getRwLock().readLock().tryLock()) {
            try {
                return EngineManager.getInstance().getPlayer().start(id);
            } catch (NullPointerException e) {
                return -1;
            } finally {
                EngineManager.getInstance().getRwLock().readLock().unlock();
            }
        }
        return -1;
    }

    /**
     * pause play
     *
     * @param id index of the player
     */
    public static int pause(int id) {
        if (EngineManager.getInstance().getRwLock().readLock().tryLock()) {
            try {
                return EngineManager.getInstance().getPlayer().pause(id);
            } catch (NullPointerException e) {
                return -1;
            } finally {
                EngineManager.getInstance().getRwLock().readLock().unlock();
            }
        }
        return -1;
    }

    /**
     * seek to that position
     *
     * @param id    index of the player
     * @param seekToPositionMS play pos
     */
    public static int seekTo(int id, long seekToPositionMS, int seekMode) {
        // seekMode is passed through unchanged. The position is in milliseconds.
        if (EngineManager.getInstance().getRwLock().readLock().tryLock()) {
            try {
                return EngineManager.getInstance().getPlayer().seekTo(id, seekToPositionMS, seekMode);
            } catch (NullPointerException e) {
                return -1;
            } finally {
                EngineManager.getInstance().getRwLock().readLock().unlock();
            }
        }
        return -1;
    }

    /**
     * set play speed
     *
     * @param id    index of the player
     * @param speed speed value
     */
    public static int setSpeed(int id, double speed) {
        if (EngineManager.getInstance().getRwLock().readLock().tryLock()) {
            try {
                return EngineManager.getInstance().getPlayer().setSpeed(id, speed);
            } catch (NullPointerException e) {
                return -1;
            } finally {
                EngineManager.getInstance().getRwLock().readLock().unlock();
            }
        }
        return -1;
    }

    /**
     * set audio volume
     *
     * @param id    index of the player
     * @param leftVolume  left channel audio volume
     * @param rightVolume  right channel audio volume
     */
    public static int setVolume(int id, double leftVolume, double rightVolume) {
        if (EngineManager.getInstance().getRwLock().readLock().tryLock()) {
            try {
                return EngineManager.getInstance().getPlayer().setVolume(id, leftVolume, rightVolume);
            } catch (NullPointerException e) {
                return -1;
            } finally {
                EngineManager.getInstance().getRwLock().readLock().unlock();
            }
        }
        return -1;
    }

    /**
     * get video duration
     */
    public static long getDuration(int id){
        if (EngineManager.getInstance().getRwLock().readLock().tryLock()) {
            try {
                // The failure value is -1 here too, so a negative duration means "unavailable",
                // not a real length.
                return EngineManager.getInstance().getPlayer().getDuration(id);
            } catch (NullPointerException e) {
                return -1;
            } finally {
                EngineManager.getInstance().getRwLock().readLock().unlock();
            }
        }
        return -1;
    }

    /**
     * get current play position
     */
    public static long getPosition(int id){
        if (EngineManager.getInstance().getRwLock().readLock().tryLock()) {
            try {
                // As with getDuration, -1 means the position could not be read.
                return EngineManager.getInstance().getPlayer().getPosition(id);
            } catch (NullPointerException e) {
                return -1;
            } finally {
                EngineManager.getInstance().getRwLock().readLock().unlock();
            }
        }
        return -1;
    }

    /**
     * If the lock is busy, the player is not destroyed and -1 is returned. The caller has to call
     * again for it to take effect.
     */
    public static int destroy(int id) {
        if (EngineManager.getInstance().getRwLock().readLock().tryLock()) {
            try {
                return EngineManager.getInstance().getPlayer().destroy(id);
            } catch (NullPointerException e) {
                return -1;
            } finally {
                EngineManager.getInstance().getRwLock().readLock().unlock();
            }
        }
        return -1;
    }

    /**
     * Takes no player id. The result is the engine's return value, or -1 if the lock is busy or
     * there is no player.
     */
    public static int ringBell(@NonNull String bellUrl, double volume) {
        if (EngineManager.getInstance().getRwLock().readLock().tryLock()) {
            try {
                return EngineManager.getInstance().getPlayer().ringBell(bellUrl, volume);
            } catch (NullPointerException e) {
                return -1;
            } finally {
                EngineManager.getInstance().getRwLock().readLock().unlock();
            }
        }
        return -1;
    }
}
