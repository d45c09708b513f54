/*
 * Exposes the replay engine as static calls that each forward to the replay object held by the
 * shared EngineManager singleton. Every method takes the manager's read lock without waiting,
 * calls the matching replay method and passes its int result back. A method returns -1 when the
 * lock can't be taken at once or when a NullPointerException comes out of the call. Because the
 * read side of the lock is shared, these calls can run at the same time as each other; they are
 * only turned away while the lock cannot be read-locked, such as when its write side is held by
 * another thread.
 */
package com.vallenix.engine.sdk.api;

import android.support.annotation.NonNull;
import android.view.View;

import com.vallenix.engine.sdk.impl.EngineManager;

/**
 * ReplayEngine is a class for apps to use the singleton replay engine
 * APIs of this engine are thread safe
 */
public class ReplayEngine {

    public static int play() {
        // tryLock never blocks, so a caller on any thread returns right away instead of waiting
        // for the lock to free up.
        if (EngineManager.getInstance().getRwLock().readLock().tryLock()) {
            try {
                // getReplay() is looked up again on each call, so a replay object swapped or
                // cleared in the manager is seen by the next call.
                return EngineManager.getInstance().getReplay().play();
            } catch (NullPointerException e) {
                // Covers a missing replay object and any NullPointerException thrown inside the
                // replay call itself. A caller can't tell this -1 apart from the lock-busy -1 or
                // from a -1 returned by the replay.
                return -1;
            } finally {
                // The unlock sits in finally, and finally is only entered after tryLock succeeded,
                // so the read lock is released exactly once on every path, including returns and
                // caught exceptions.
                EngineManager.getInstance().getRwLock().readLock().unlock();
            }
        }
        // Reached only when tryLock failed; nothing was forwarded and no lock is held, so there is
        // nothing to release.
        return -1;
    }

    public static int pause() {
        if (EngineManager.getInstance().getRwLock().readLock().tryLock()) {
            try {
                return EngineManager.getInstance().getReplay().pause();
            } catch (NullPointerException e) {
                return -1;
            } finally {
                EngineManager.getInstance().getRwLock().readLock().unlock();
            }
        }
        return -1;
    }

    public static int setPlaySpeed(float speed) {
        if (EngineManager.getInstance().getRwLock().readLock().tryLock()) {
            try {
                // The speed is passed through as given; no range is checked here.
                return EngineManager.getInstance().getReplay().setPlaySpeed(speed);
            } catch (NullPointerException e) {
                return -1;
            } finally {
                EngineManager.getInstance().getRwLock().readLock().unlock();
            }
        }
        return -1;
    }

    public static int receivePacket(@NonNull byte[] packet, boolean isAudio, boolean isAAC) {
        if (EngineManager.getInstance().getRwLock().readLock().tryLock()) {
            try {
                // The packet array and both flags go to the replay unchanged. Only a
                // NullPointerException is turned into -1; any other runtime exception from the
                // replay reaches the caller, though the read lock is still released.
                return EngineManager.getInstance().getReplay().receivePacket(packet, isAudio, isAAC);
            } catch (NullPointerException e) {
                return -1;
            } finally {
                EngineManager.getInstance().getRwLock().readLock().unlock();
            }
        }
        return -1;
    }

    public static int requestReset() {
        if (EngineManager.getInstance().getRwLock().readLock().tryLock()) {
            try {
                return EngineManager.getInstance().getReplay().requestReset();
            } catch (NullPointerException e) {
                return -1;
            } finally {
                EngineManager.getInstance().getRwLock().readLock().unlock();
            }
        }
        return -1;
    }

    public static int confirmReset() {
        if (EngineManager.getInstance().getRwLock().readLock().tryLock()) {
            try {
                return EngineManager.getInstance().getReplay().confirmReset();
            } catch (NullPointerException e) {
                return -1;
            } finally {
                EngineManager.getInstance().getRwLock().readLock().unlock();
            }
        }
        return -1;
    }

    public static int setStreamInfo(@NonNull byte[] info) {
        if (EngineManager.getInstance().getRwLock().readLock().tryLock()) {
            try {
                return EngineManager.getInstance().getReplay().setStreamInfo(info);
            } catch (NullPointerException e) {
                return -1;
            } finally {
                EngineManager.getInstance().getRwLock().readLock().unlock();
            }
        }
        return -1;
    }

    public static int videoStartPlay(int id, int index, @NonNull View videoView) {
        if (EngineManager.getInstance().getRwLock().readLock().tryLock()) {
            try {
                // @NonNull is not enforced at runtime, so a null view reaches the replay; if that
                // leads to a NullPointerException, the catch turns it into -1.
                return EngineManager.getInstance().getReplay().videoStartPlay(id, index, videoView);
            } catch (NullPointerException e) {
                return -1;
            } finally {
                EngineManager.getInstance().getRwLock().readLock().unlock();
            }
        }
        return -1;
    }

    public static int videoStopPlay(int id, int index) {
        if (EngineManager.getInstance().getRwLock().readLock().tryLock()) {
            try {
                return EngineManager.getInstance().getReplay().videoStopPlay(id, index);
            } catch (NullPointerException e) {
                return -1;
            } finally {
                EngineManager.getInstance().getRwLock().readLock().unlock();
            }
        }
        return -1;
    }

    public static int audioStartPlay(int id) {
        if (EngineManager.getInstance().getRwLock().readLock().tryLock()) {
            try {
                return EngineManager.getInstance().getReplay().audioStartPlay(id);
            } catch (NullPointerException e) {
                return -1;
            } finally {
                EngineManager.getInstance().getRwLock().readLock().unlock();
            }
        }
        return -1;
    }

    public static int audioStopPlay(int id) {
        if (EngineManager.getInstance().getRwLock().readLock().tryLock()) {
            try {
                return EngineManager.getInstance().getReplay().audioStopPlay(id);
            } catch (NullPointerException e) {
                return -1;
            } finally {
                EngineManager.getInstance().getRwLock().readLock().unlock();
            }
        }
        return -1;
    }

    public static int setReplayVoiceAdjustParameters(int type, int level) {
        if (EngineManager.getInstance().getRwLock().readLock().tryLock()) {
            try {
                // type and level are forwarded unchecked, and their meaning is left to the replay
                // object.
                return EngineManager.getInstance().getReplay().setReplayVoiceAdjustParameters(type, level);
            } catch (NullPointerException e) {
                return -1;
            } finally {
                EngineManager.getInstance().getRwLock().readLock().unlock();
            }
        }
        return -1;
    }
}
