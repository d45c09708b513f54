/*
 * Wraps a native media player behind a lazily created singleton whose public calls forward to
 * native methods keyed by a player id. A static handle gates every call. While the handle is zero,
 * the void methods do nothing and prepareAsync and the position and duration queries return -1.
 * create stores a handle and reset clears it, so a handle must be set before anything reaches
 * native code.
 */
package com.vallenix.tutor.live.engine.player;

import android.view.View;

import unnamed.NativeLoader;

public class MediaPlayerEngine extends NativeLoader {
    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * partly constructed instance.
     */
    private static volatile MediaPlayerEngine engine;
    /**
     * Zero means no native player. Because the field is static, one handle is shared by every
     * caller, not held per instance.
     */
    private static long nativeMediaPlayer = 0;
    public static final long DEFAULT_SEEK_TO_SEED_ID = 1;

    public static MediaPlayerEngine getInstance() {
        if (engine == null) {
            synchronized (MediaPlayerEngine.class) {
                // Checked again under the lock because another thread may have created the
                // instance between the first check and taking the lock.
                if (engine == null) {
                    engine = new MediaPlayerEngine();
                }
            }
        }
        return engine;
    }

    private MediaPlayerEngine() {

    }

    private static void create(long mediaPlayer) {
        nativeMediaPlayer = mediaPlayer;
    }

    public static void reset() {
        nativeMediaPlayer = 0;
    }

    private static boolean nativeMediaPlayerReady() {
        return (nativeMediaPlayer != 0);
    }

    /**
     * Returns the int from the native prepare call, or -1 without calling native code when the
     * handle is zero.
     */
    public int prepareAsync(String url, View view, boolean videoEnabled, boolean isLooping) {
        if (nativeMediaPlayerReady()) {
            return nativePrepareAsync(url, view, videoEnabled, isLooping);
        }
        return -1;
    }

    public void setLooping(int id, boolean isLooping) {
        if (nativeMediaPlayerReady()) {
            nativeSetLooping(id, isLooping);
        }
    }

    public void start(int id) {
        if (nativeMediaPlayerReady()) {
            nativeStart(id);
        }
    }

    public void pause(int id) {
        if (nativeMediaPlayerReady()) {
            nativePause(id);
        }
    }

    /**
     * @param msec   time to seek to (milliseconds)
     * @param seedId seed id of this seek
     */
    public void seekTo(int id, long msec, long seedId) {
        if (nativeMediaPlayerReady()) {
            nativeSeekTo(id, msec, seedId);
        }
    }

    public void setSpeed(int id, double playSpeed) {
        if (nativeMediaPlayerReady()) {
            nativeSetSpeed(id, playSpeed);
        }
    }

    public long getCurrentPositionMs(int id) {
        if (nativeMediaPlayerReady()) {
            return nativeGetCurrentPositionMs(id);
        }
        // -1 is returned without any native call when the handle is zero; getDurationMs follows
        // the same rule.
        return -1L;
    }

    public long getDurationMs(int id) {
        if (nativeMediaPlayerReady()) {
            return nativeGetDurationMs(id);
        }
        return -1L;
    }

    public void destroy(int id) {
        if (nativeMediaPlayerReady()) {
            nativeDestroy(id);
        }
    }

    /* native interface */
    native private int nativePrepareAsync(String url, View videoView, boolean videoEnabled, boolean isLooping);

    native private void nativeSetLooping(int id, boolean isLooping);

    native private void nativeStart(int id);

    native private void nativePause(int id);

    native private int nativeRelease();

    native private void nativeSeekTo(int id, long msec, long seedId);

    native private void nativeSetSpeed(int id, double playSpeed);

    native private long nativeGetCurrentPositionMs(int id);

    native private long nativeGetDurationMs(int id);

    native private void nativeDestroy(int id);
}
