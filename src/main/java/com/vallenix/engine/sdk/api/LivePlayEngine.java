/*
 * Static facade for live-room media operations: custom data, audio send, receive and recording,
 * camera capture, remote video reception, beautify and clock sync. Each is forwarded to the live
 * engine object held by the EngineManager singleton. Each call uses the same guard as
 * DeviceEngine, a non-blocking tryLock on the manager's read lock. While EngineSdk holds the write
 * lock to create or destroy engines, these calls return -1 or null at once instead of waiting. A
 * NullPointerException inside the call is also mapped to the failure value. Any other result comes
 * straight from the live engine.
 */
package com.vallenix.engine.sdk.api;

import android.support.annotation.NonNull;
import android.view.View;

import com.vallenix.engine.sdk.impl.EngineManager;

/**
 * 直播引擎
 */
public class LivePlayEngine {

    /**
     * 发送自定义数据包
     *
     * @param data	二进制数据包
     * @return 未成功返回-1
     */
    public static int sendUserData(@NonNull byte[] data) {
        // Starts at -1, so a failed tryLock returns -1 without reaching the live engine.
        int ret = -1;
        // The read lock is shared among readers, so several of these calls can run at the same
        // time, but none waits behind a writer.
        if (EngineManager.getInstance().getRwLock().readLock().tryLock()) {
            try {
                // data is passed on as the same array; any NullPointerException raised by the
                // call, whatever its cause, is reported as -1.
                ret = EngineManager.getInstance().getLive().sendUserData(data);
            } catch (NullPointerException e) {
                // Other exception types reach the caller after finally has unlocked.
                ret = -1;
            } finally {
                EngineManager.getInstance().getRwLock().readLock().unlock();
            }
        }
        return ret;
    }


    /**
     * 开始音频数据发送
     * @param track 要发送的音频对应的track信息
     * @return 未成功返回-1
     */
    public static int audioStartSend(@NonNull AudioTrackInfo track) {
        int ret = -1;
        if (EngineManager.getInstance().getRwLock().readLock().tryLock()) {
            try {
                // track is passed through unchanged; its type, groupId and ssrc are not checked
                // here.
                ret = EngineManager.getInstance().getLive().audioStartSend(track);
            } catch (NullPointerException e) {
                ret = -1;
            } finally {
                EngineManager.getInstance().getRwLock().readLock().unlock();
            }
        }
        return ret;
    }

    /**
     * 停止音频数据发送
     * @param track 要停止发送的音频对应的track信息
     * @return 未成功返回-1
     */
    public static int audioStopSend(@NonNull AudioTrackInfo track) {
        int ret = -1;
        if (EngineManager.getInstance().getRwLock().readLock().tryLock()) {
            try {
                // This facade keeps no record of started tracks, so how a stop for a track that
                // was never started is handled is left to the live engine.
                ret = EngineManager.getInstance().getLive().audioStopSend(track);
            } catch (NullPointerException e) {
                ret = -1;
            } finally {
                EngineManager.getInstance().getRwLock().readLock().unlock();
            }
        }
        return ret;
    }


    /**
     * 开始接收对端的音频数据
     * @param track 要接收的音频对应的track信息
     * @return 未成功返回-1
     */
    public static int audioStartReceive(@NonNull AudioTrackInfo track) {
        int ret = -1;
        if (EngineManager.getInstance().getRwLock().readLock().tryLock()) {
            try {
                // Receiving is a separate pair of calls from sending; starting one does not start
                // the other here.
                ret = EngineManager.getInstance().getLive().audioStartReceive(track);
            } catch (NullPointerException e) {
                ret = -1;
            } finally {
                EngineManager.getInstance().getRwLock().readLock().unlock();
            }
        }
        return ret;
    }

    /**
     * 停止接收对端的音频数据
     * @param track 要停止接收的音频对应的track信息
     * @return 未成功返回-1
     */
    public static int audioStopReceive(@NonNull AudioTrackInfo track) {
        int ret = -1;
        if (EngineManager.getInstance().getRwLock().readLock().tryLock()) {
            try {
                ret = EngineManager.getInstance().getLive().audioStopReceive(track);
            } catch (NullPointerException e) {
                ret = -1;
            } finally {
                EngineManager.getInstance().getRwLock().readLock().unlock();
            }
        }
        return ret;
    }

    /**
     * 设置接收端语音调整参数
     * @param timerReset 本地时钟是否重置
     * @param delayReset 延迟值是否重置
     * @return 未成功返回-1
     */
    public static int setRxVoiceAdjustParameters(int timerReset, int delayReset) {
        int ret = -1;
        if (EngineManager.getInstance().getRwLock().readLock().tryLock()) {
            try {
                // Both ints are passed unchanged; no 0 or 1 range is checked at this level.
                ret = EngineManager.getInstance().getLive().setRxVoiceAdjustParameters(timerReset, delayReset);
            } catch (NullPointerException e) {
                ret = -1;
            } finally {
                EngineManager.getInstance().getRwLock().readLock().unlock();
            }
        }
        return ret;
    }


    /**
     * 开始摄像头视频采集
     * @param track 需要开始发送的视频对应的track信息
     * @param view 本地视频视图
     * @param eventsHandler  回调函数，用于通知摄像头数据采集的事件
     * @param mirror true -- 镜像显示；false --  非镜像显示
     * @return 未成功返回-1
     */
    public static int videoStartCapture(@NonNull VideoTrackInfo track, @NonNull View view,
                                        @NonNull CameraEventsHandler eventsHandler, boolean mirror) {
        int ret = -1;
        if (EngineManager.getInstance().getRwLock().readLock().tryLock()) {
            try {
                // The track, view, handler and mirror flag go to the live engine together; when
                // the lock is busy, the handler is never passed on.
                ret = EngineManager.getInstance().getLive().videoStartCapture(track, view, eventsHandler, mirror);
            } catch (NullPointerException e) {
                ret = -1;
            } finally {
                EngineManager.getInstance().getRwLock().readLock().unlock();
            }
        }
        return ret;
    }

    /**
     * 停止摄像头视频采集
     * @param track 需要停止发送的视频对应的track信息
     * @return 未成功返回-1
     */
    public static int videoStopCapture(@NonNull VideoTrackInfo track) {
        int ret = -1;
        if (EngineManager.getInstance().getRwLock().readLock().tryLock()) {
            try {
                // Only the track is needed to stop; the view given to videoStartCapture is not
                // referenced here.
                ret = EngineManager.getInstance().getLive().videoStopCapture(track);
            } catch (NullPointerException e) {
                ret = -1;
            } finally {
                EngineManager.getInstance().getRwLock().readLock().unlock();
            }
        }
        return ret;
    }


    /**
     * 开始接收对端视频数据
     * @param track 对端视频对应的track信息
     * @param view 对端视频的渲染视图
     * @return 未成功返回-1
     */
    public static int videoStartReceive(@NonNull VideoTrackInfo track, @NonNull View view) {
        int ret = -1;
        if (EngineManager.getInstance().getRwLock().readLock().tryLock()) {
            try {
                // The view and track are passed unchanged; at this level any View subtype is
                // accepted.
                ret = EngineManager.getInstance().getLive().videoStartReceive(track, view);
            } catch (NullPointerException e) {
                ret = -1;
            } finally {
                EngineManager.getInstance().getRwLock().readLock().unlock();
            }
        }
        return ret;
    }


    /**
     * 停止接收对端视频数据
     * @param track 对端视频对应的track信息
     * @return 未成功返回-1
     */
    public static int videoStopReceive(@NonNull VideoTrackInfo track) {
        int ret = -1;
        if (EngineManager.getInstance().getRwLock().readLock().tryLock()) {
            try {
                // Like every method here, -1 from a busy lock looks the same as -1 from the live
                // engine.
                ret = EngineManager.getInstance().getLive().videoStopReceive(track);
            } catch (NullPointerException e) {
                ret = -1;
            } finally {
                EngineManager.getInstance().getRwLock().readLock().unlock();
            }
        }
        return ret;
    }


    /**
     * 美颜使能开关，模式设置
     * @param on  开关（ true -- 开启美颜功能；false -- 关闭美颜功能）
     * @param smoothLevel      磨皮程度
     * @param brightenLevel    美白程度
     * @return 失败返回-1
     */
    public static int enableBeautify(boolean on, double smoothLevel, double brightenLevel) {
        int ret = -1;
        if (EngineManager.getInstance().getRwLock().readLock().tryLock()) {
            try {
                // No range check is applied to the two doubles, so a negative level reaches the
                // live engine as given.
                ret = EngineManager.getInstance().getLive().enableBeautify(on, smoothLevel, brightenLevel);
            } catch (NullPointerException e) {
                ret = -1;
            } finally {
                EngineManager.getInstance().getRwLock().readLock().unlock();
            }
        }
        return ret;
    }

    /**
     * 开始本地录音
     * @param track 要发送录音文件的track信息
     * @param callback 录音回调
     * @return 失败为-1
     */
    public static int audioStartRecording(AudioTrackInfo track, MicrophoneRecordingCallback callback) {
        // Unlike the other track methods, track and callback carry no @NonNull hint; both are
        // passed on as given.
        int ret = -1;
        if (EngineManager.getInstance().getRwLock().readLock().tryLock()) {
            try {
                ret = EngineManager.getInstance().getLive().audioStartRecording(track, callback);
            } catch (NullPointerException e) {
                ret = -1;
            } finally {
                EngineManager.getInstance().getRwLock().readLock().unlock();
            }
        }
        return ret;
    }

    /**
     * 触发本地时钟和远程同步
     * @return 失败为-1
     */
    public static int syncClock() {
        int ret = -1;
        if (EngineManager.getInstance().getRwLock().readLock().tryLock()) {
            try {
                // No arguments are involved; only a busy lock or a NullPointerException produces
                // -1 here.
                ret = EngineManager.getInstance().getLive().syncClock();
            } catch (NullPointerException e) {
                ret = -1;
            } finally {
                EngineManager.getInstance().getRwLock().readLock().unlock();
            }
        }
        return ret;
    }

    /**
     * 结束本地录音
     * @param track 要发送录音文件的track信息
     * @return 失败为-1
     */
    public static int audioStopRecording(AudioTrackInfo track) {
        int ret = -1;
        if (EngineManager.getInstance().getRwLock().readLock().tryLock()) {
            try {
                // Unlike audioStopRecordAndSend, this returns only a status code, not a recording
                // object.
                ret = EngineManager.getInstance().getLive().audioStopRecording(track);
            } catch (NullPointerException e) {
                ret = -1;
            } finally {
                EngineManager.getInstance().getRwLock().readLock().unlock();
            }
        }
        return ret;
    }


    /**
     * 开始本地录音并发送
     * @return 失败为-1
     */
    public static int audioStartRecordAndSend() {
        int ret = -1;
        if (EngineManager.getInstance().getRwLock().readLock().tryLock()) {
            try {
                // Unlike audioStartRecording, no track or callback is passed.
                ret = EngineManager.getInstance().getLive().audioStartRecordAndSend();
            } catch (NullPointerException e) {
                ret = -1;
            } finally {
                EngineManager.getInstance().getRwLock().readLock().unlock();
            }
        }
        return ret;
    }

    /**
     * 结束本地录音并发送
     * @return 录音文件对象，失败为null
     */
    public static RecordingMicrophoneInfo audioStopRecordAndSend() {
        // null stands for a busy lock, for a NullPointerException, or for a null from the live
        // engine, and callers cannot tell these apart.
        RecordingMicrophoneInfo info = null;
        if (EngineManager.getInstance().getRwLock().readLock().tryLock()) {
            try {
                info = EngineManager.getInstance().getLive().audioStopRecordAndSend();
            } catch (NullPointerException e) {
                info = null;
            } finally {
                EngineManager.getInstance().getRwLock().readLock().unlock();
            }
        }
        return info;
    }
}
