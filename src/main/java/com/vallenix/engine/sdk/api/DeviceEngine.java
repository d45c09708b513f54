/*
 * Static facade for audio and camera device controls; each call is forwarded to the device object
 * held by the EngineManager singleton. Each method takes the manager's read lock with tryLock, so
 * it never waits. While EngineSdk holds the write lock to set up or tear down engines, the call
 * returns its failure value (-1, false, null or STREAM_MUSIC) without touching the device. A
 * NullPointerException raised inside the call is also turned into that failure value. The read
 * lock is released in finally, only on the path that acquired it.
 */
package com.vallenix.engine.sdk.api;

import android.media.AudioManager;
import android.support.annotation.NonNull;

import com.vallenix.engine.sdk.impl.EngineManager;

/**
 * Holds no state of its own; each method fetches EngineManager.getInstance() again.
 */
public class DeviceEngine {

    /**
     * 获取当前麦克风音量
     *
     * @return 麦克风信号强度，失败返回-1
     */
    public static int getSpeechInputLevel() {
        // ret stays -1 when tryLock fails, so a busy write lock and a device failure look the same
        // to the caller.
        int ret = -1;
        // tryLock() returns at once instead of blocking, so callers never queue behind EngineSdk's
        // write-locked lifecycle calls.
        if (EngineManager.getInstance().getRwLock().readLock().tryLock()) {
            try {
                // The device is looked up only after the read lock is held.
                ret = EngineManager.getInstance().getDevice().getSpeechInputLevel();
            } catch (NullPointerException e) {
                ret = -1;
            } finally {
                // This runs only after a successful tryLock, so unlock always matches an
                // acquisition by this thread.
                EngineManager.getInstance().getRwLock().readLock().unlock();
            }
        }
        return ret;
    }

    /**
     * 获取当前音频输出音量
     *
     * @param userId 用户ID
     * @return 对应用户的音频输出信号强度，失败返回-1
     */
    public static int getSpeechOutputLevel(int userId) {
        int ret = -1;
        if (EngineManager.getInstance().getRwLock().readLock().tryLock()) {
            try {
                // Any value other than -1 is whatever the device reports for userId; only a busy
                // lock or a NullPointerException forces -1 here.
                ret = EngineManager.getInstance().getDevice().getSpeechOutputLevel(userId);
            } catch (NullPointerException e) {
                ret = -1;
            } finally {
                EngineManager.getInstance().getRwLock().readLock().unlock();
            }
        }
        return ret;
    }

    /**
     * 设置采集设备
     * @param isFrontFace true -- 前置摄像头；false -- 后置摄像头
     * return 失败返回-1
     */
    public static int setCaptureDevice(boolean isFrontFace) {
        int ret = -1;
        if (EngineManager.getInstance().getRwLock().readLock().tryLock()) {
            try {
                // true selects the front camera and false the back one; the flag is passed through
                // unchanged.
                ret = EngineManager.getInstance().getDevice().setCaptureDevice(isFrontFace);
            } catch (NullPointerException e) {
                ret = -1;
            } finally {
                EngineManager.getInstance().getRwLock().readLock().unlock();
            }
        }
        return ret;
    }

    /**
     * 设置AGC状态
     * @param enable 设置开闭
     * return 失败为-1
     */
    public static int setAgcStatus(boolean enable) {
        int ret = -1;
        if (EngineManager.getInstance().getRwLock().readLock().tryLock()) {
            try {
                ret = EngineManager.getInstance().getDevice().setAgcStatus(enable);
            } catch (NullPointerException e) {
                ret = -1;
            } finally {
                EngineManager.getInstance().getRwLock().readLock().unlock();
            }
        }
        return ret;
    }

    /**
     * 获取AGC状态
     * @return AGC状态
     */
    public static boolean getAgcStatus() {
        // false is returned both when AGC is off and when the lock or the device call fails, and
        // the two cases are not told apart.
        boolean ret = false;
        if (EngineManager.getInstance().getRwLock().readLock().tryLock()) {
            try {
                ret = EngineManager.getInstance().getDevice().getAgcStatus();
            } catch (NullPointerException e) {
                ret = false;
            } finally {
                EngineManager.getInstance().getRwLock().readLock().unlock();
            }
        }
        return ret;
    }

    /**
     * 开始麦克风录音
     * @param callback    录音回调
     * @return 失败为-1
     */
    public static int startRecordingMicrophone(@NonNull MicrophoneRecordingCallback callback) {
        // The callback reaches the device only when the read lock was obtained; with a busy lock
        // it is never passed on.
        int ret = -1;
        if (EngineManager.getInstance().getRwLock().readLock().tryLock()) {
            try {
                ret = EngineManager.getInstance().getDevice().startRecordingMicrophone(callback);
            } catch (NullPointerException e) {
                ret = -1;
            } finally {
                EngineManager.getInstance().getRwLock().readLock().unlock();
            }
        }
        return ret;
    }

    /**
     * 结束麦克风录音
     * @return 录音文件对象，失败为null
     */
    public static RecordingMicrophoneInfo stopRecordingMicrophone() {
        // null stands for a busy lock, for a NullPointerException, or for a null returned by the
        // device, and callers cannot tell these apart.
        RecordingMicrophoneInfo info = null;
        if (EngineManager.getInstance().getRwLock().readLock().tryLock()) {
            try {
                info = EngineManager.getInstance().getDevice().stopRecordingMicrophone();
            } catch (NullPointerException e) {
                info = null;
            } finally {
                EngineManager.getInstance().getRwLock().readLock().unlock();
            }
        }
        return info;
    }

    /**
     * 将输出设备置为静音或解禁状态
     * @Params mute true -- 禁止；false -- 解禁
     * @return 成功返回0，失败返回-1
     */
    public static int setSpeakerMute(boolean mute) {
        int ret = -1;
        if (EngineManager.getInstance().getRwLock().readLock().tryLock()) {
            try {
                // Any result of setOutputMute is ignored; 0 is set only once the call returns
                // without throwing.
                EngineManager.getInstance().getDevice().setOutputMute(mute);
                ret = 0;
            } catch (NullPointerException e) {
                ret = -1;
            } finally {
                EngineManager.getInstance().getRwLock().readLock().unlock();
            }
        }
        return ret;
    }

    /**
     * 获取当前的静音状态
     * @return true-禁止, false-解禁
     */
    public static boolean getSpeakerMute() {
        // As with getAgcStatus, false means both "not muted" and "lock or device call failed".
        boolean ret = false;
        if (EngineManager.getInstance().getRwLock().readLock().tryLock()) {
            try {
                ret = EngineManager.getInstance().getDevice().getOutputMute();
            } catch (NullPointerException e) {
                ret = false;
            } finally {
                EngineManager.getInstance().getRwLock().readLock().unlock();
            }
        }
        return ret;
    }

    /**
     * 获取当前音频流类型
     *
     * @return 返回当前音频流类型，默认为类型为3
     */
    public static int currentVolumeStreamType() {
        // STREAM_MUSIC has the value 3, the documented default, and it is also what a busy lock or
        // a NullPointerException returns.
        int ret = AudioManager.STREAM_MUSIC;
        if (EngineManager.getInstance().getRwLock().readLock().tryLock()) {
            try {
                ret = EngineManager.getInstance().getDevice().currentVolumeStreamType();
            } catch (NullPointerException e) {
                ret = AudioManager.STREAM_MUSIC;
            } finally {
                EngineManager.getInstance().getRwLock().readLock().unlock();
            }
        }
        return ret;
    }
}
