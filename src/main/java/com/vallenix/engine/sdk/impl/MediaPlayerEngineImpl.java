/*
 * Wraps a native media player created on top of the shared live engine's native handle. Each
 * public call first checks that the player handle is nonzero, returning -1 without touching native
 * code if it is not, and otherwise forwards its arguments together with that handle. prepareAsync
 * can bind an Android View by wrapping it in a VideoRenderTrack and a NativeRenderTrack and
 * passing the track's native handle to the player. It records that track and view under the stream
 * id it gets back; later per-stream calls use that id, and destroy(streamId) or
 * destroyPlayerEngine release the records. initNative must run before anything else, since until
 * then the handle is 0 and every call is refused.
 */
package com.vallenix.engine.sdk.impl;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.vallenix.engine.common.Logger;
import com.vallenix.engine.render.NativeRenderTrack;
import com.vallenix.engine.render.VideoRenderTrack;
import com.vallenix.engine.sdk.api.MediaPlayerCallback;
import com.vallenix.engine.sdk.api.VideoTrackInfo;

import java.util.HashMap;

public class MediaPlayerEngineImpl {

    private static final String TAG = "MediaPlayerEngineImpl";

    /**
     * Native player handle; 0 means not yet created by initNative or already released by
     * destroyPlayerEngine, and is the value every method tests.
     */
    private long nativePlayerEngine;
    /**
     * Native callback handle built from the MediaPlayerCallback in registerCallback and released
     * in destroyPlayerEngine.
     */
    private long nativeCallback;

    /**
     * Render tracks keyed by stream id, holding entries only for streams prepared with a non-null
     * View.
     */
    private HashMap<Integer, NativeRenderTrack> tracks  = new HashMap<>();
    /**
     * Views keyed by the same stream ids as tracks, so that prepareAsync can refuse a View already
     * in use.
     */
    private HashMap<Integer, View> views = new HashMap<>();

    /**
     * Returns -1 only when the live engine has no native handle yet; otherwise it stores whatever
     * nativeCreate yields and returns 0, and a zero result still leaves every later call returning
     * -1.
     */
    public int initNative() {
        long nativeLiveEngine = LiveEngine.getInstance().getNativeLiveEngine();
        if(nativeLiveEngine == 0){
            Logger.error(TAG, "nativeLiveEngine is null when creating player engine");
            return -1;
        }
        nativePlayerEngine = this.nativeCreate(nativeLiveEngine);
        return  0;
    }

    /**
     * Does nothing, and logs nothing, when the player handle is 0, so callers get no signal that
     * registration was skipped.
     */
    public void registerCallback(MediaPlayerCallback callback){
        if(nativePlayerEngine == 0){
            return ;
        }
        nativeCallback =  EngineManager.getInstance().getEngineCallback().createNativeMediaPlayerCallback(callback);
        nativeRegisterCallback(nativeCallback, nativePlayerEngine);
    }

    /**
     * 异步加载 url
     * @param url 资源地址
     * @param view 播放的View
     * @param sendout 是否要将数据发送给其他人
     * @param isLocal 是否为本地数据
     * @param videoTrackInfo 视频轨道信息
     * @return < 0 则错误
     */
    public int prepareAsync(@NonNull String url, @Nullable View view, boolean sendout, boolean isLocal, VideoTrackInfo videoTrackInfo){
        if(nativePlayerEngine == 0){
            Logger.error(TAG, "nativePlayerEngine is null when prepareAsync");
            return -1;
        }

        VideoTrackInfo videoStreamInfo = videoTrackInfo;
        // A null track info is only accepted when nothing is sent out; the player then gets a
        // VideoTrackInfo built from six zeros instead of null.
        if(videoStreamInfo == null){
            if (sendout) {
                Logger.error(TAG, "videoTrackInfo should not be null while sendout is true");
                return -1;
            }

            videoStreamInfo = new VideoTrackInfo(0, 0, 0, 0, 0, 0);
        }
        // With no View, no render track is created and nothing is recorded, so the stream id is
        // returned as native code gives it, negative or not.
        if (view == null) {
            return nativePrepareAsync(url, 0, sendout, isLocal, nativePlayerEngine, videoStreamInfo);
        }

        // One View renders at most one stream: if stream 3 already draws into view V, a later
        // prepareAsync with V returns -1 before any native call is made.
        if (!views.isEmpty()) {
            for (View tmpView : views.values()) {
                if (tmpView.equals(view)) {
                    Logger.error(TAG, "different videos tried to render to the same view");

                    return -1;
                }
            }
        }
        VideoRenderTrack videoRenderTrack = new VideoRenderTrack(view);
        NativeRenderTrack nativeRenderTrack = new NativeRenderTrack(videoRenderTrack);

        int streamId = this.nativePrepareAsync(
                url,
                nativeRenderTrack.getNativeRenderTrack(),
                sendout,
                isLocal,
                nativePlayerEngine,
                videoStreamInfo);
        // On a negative result the new render track is destroyed at once and the native error code
        // is returned unchanged, so the maps gain no entry.
        if (streamId < 0) {
            nativeRenderTrack.destroy();
            return streamId;
        }

        tracks.put(streamId, nativeRenderTrack);
        views.put(streamId, view);
        return streamId;
    }

    /**
     * 设置是否循环播放
     * @param streamId prepateAsync 返回的
     * @param isLoop 是否要循环播放
     * @return < 0 则错误
     */
    public int setLooping(int streamId, boolean isLoop) {
        if(nativePlayerEngine == 0){
            Logger.error(TAG, "nativePlayerEngine is null when setLooping");
            return -1;
        }
        // nativeSetLooping returns nothing, so after the handle check this method always reports
        // 0, whatever native code did; start, pause, seekTo, setSpeed and setVolume follow the
        // same pattern.
        this.nativeSetLooping(streamId, isLoop, nativePlayerEngine);
        return 0 ;
    }

    /**
     * 开始播放
     * @param streamId prepareAsync 返回的
     * @return < 0有错误
     */
    public int start(int streamId) {
        if(nativePlayerEngine == 0){
            Logger.error(TAG, "nativePlayerEngine is null when start");
            return -1;
        }
        this.nativeStart(streamId, nativePlayerEngine);
        return 0;
    }

    /**
     * 暂停播放
     * @param streamId prepareAsync 返回的
     * @return < 0 则出错
     */
    public int pause(int streamId){
        if(nativePlayerEngine == 0){
            Logger.error(TAG, "nativePlayerEngine is null when pause");
            return -1;
        }
        this.nativePause(streamId, nativePlayerEngine);
        return 0;
    }

    /**
     * Seek 到指定时间点
     * @param streamId prepareAsync 返回的
     * @param seekTimeMs seek 到的时间点
     * @param seekType seek 的模式
     * @return < 0 则出错
     */
    public int seekTo(int streamId, long seekTimeMs, int seekType){
        if(nativePlayerEngine == 0){
            Logger.error(TAG, "nativePlayerEngine is null when seekTo");
            return -1;
        }
        // seekType is an int here but is widened to long for the native signature.
        this.nativeSeekTo(streamId, seekTimeMs, seekType, nativePlayerEngine);
        return 0;
    }

    /**
     * 调整播放速率
     * @param streamId prepareAsync 返回的
     * @param rate 播放速率
     * @return < 0 则出错
     */
    public int setSpeed(int streamId, double rate){
        if(nativePlayerEngine == 0){
            Logger.error(TAG, "nativePlayerEngine is null when setSpeed");
            return -1;
        }
        this.nativeSetSpeed(streamId, rate, nativePlayerEngine);
        return 0;
    }

    /**
     * 设置音量
     * @param streamId prepareAsync 返回的
     * @param left 左声道音量
     * @param right 右声道音量
     * @return < 0 则有错
     */
    public int setVolume(int streamId, double left, double right){
        if(nativePlayerEngine == 0){
            Logger.error(TAG, "nativePlayerEngine is null when setSpeed");
            return -1;
        }
        this.nativeSetVolume(streamId, left, right, nativePlayerEngine);
        return 0;
    }

    /**
     * 获取持续时间
     * @param streamId prepareAsync 返回的
     * @return 返回实际持续时间
     */
    public long getDuration(int streamId){
        if(nativePlayerEngine == 0){
            Logger.error(TAG, "nativePlayerEngine is null when getDuration");
            return -1;
        }
        // The native duration is returned directly; -1 is also what an unset player handle yields,
        // so a caller cannot tell the two apart by value.
        return nativeGetDurationMs(streamId, nativePlayerEngine);
    }

    /**
     * 获取当前播放时间点
     * @param streamId prepareAsync 返回的
     * @return 返回当前播放的时间点,或者出错码
     */
    public long getPosition(int streamId){
        if(nativePlayerEngine == 0){
            Logger.error(TAG, "nativePlayerEngine is null when getPosition");
            return -1;
        }
        // As with getDuration, the native position is returned as is, and -1 may mean either an
        // unset handle or a native error code.
        return nativeGetCurrentPositionMs(streamId, nativePlayerEngine);
    }

    /**
     * 销毁指定视频播放
     * @param streamId prepareAsync 返回的
     * @return < 0 则出错
     */
    public int destroy(int streamId){
        if(nativePlayerEngine == 0){
            Logger.error(TAG, "nativePlayerEngine is null when destroying single player");
            return -1;
        }
        // Native playback is destroyed first and the Java records second; for a stream prepared
        // without a View, or an unknown id, the maps hold nothing and only the native call has any
        // effect.
        this.nativeDestroy(streamId, nativePlayerEngine);

        if (!views.isEmpty()) {
            if ( views.get(streamId) != null) {
                views.remove(streamId);
            }
        }
        if (!tracks.isEmpty()) {
            NativeRenderTrack track = tracks.get(streamId);
            if ( track != null) {
                // The entry is removed from the map before its native track is destroyed, so no
                // record is left pointing at a released track.
                tracks.remove(streamId);

                track.destroy();
            }
        }

        // Always 0 once the handle check passes, because nativeDestroy returns nothing.
        return 0;
    }

    public int ringBell(@NonNull String sound, double volume){
        if(nativePlayerEngine == 0){
            Logger.error(TAG, "nativePlayerEngine is null when ringBell");
            return -1;
        }
        // Unlike most calls here, the native result is passed back to the caller instead of a
        // fixed 0.
        return nativeRingBell(sound, volume, nativePlayerEngine);
    }

    public void destroyPlayerEngine(){
        // The callback and the render tracks of streams still prepared are released here. Every
        // caller has already deleted the live engine this player runs on, so no native call is
        // made on the player. The player handle is set to 0, so every later call returns -1
        // without reaching native code.
        for (NativeRenderTrack track : tracks.values()) {
            track.destroy();
        }
        tracks.clear();
        views.clear();
        EngineManager.getInstance().getEngineCallback().destroyNativeMediaPLayerCallback(nativeCallback);
        nativePlayerEngine = 0;
    }

    /**
     * Native entry points: all except nativeCreate take the player handle, and the per-stream ones
     * take the id returned by nativePrepareAsync.
     */
    private native long nativeCreate(long liveEngine);
    private native void nativeRegisterCallback(long callback, long playerEngine);
    private native int nativePrepareAsync(@NonNull final String url, final long nativeRenderTrack, boolean sendout, boolean isLocal, long nativePlayerEngine, VideoTrackInfo videoStreamInfo);
    private native void nativeSetLooping(int streamId, boolean isLoop, long nativePlayerEngine);
    private native void nativeStart(int streamId, long nativePlayerEngine);
    private native void nativePause(int streamId, long nativePlayerEngine);
    private native void nativeSeekTo(int streamId, long seekTimeMs, long seekType, long nativePlayerEngine);
    private native void nativeSetSpeed(int streamId, double rate, long nativePlayerEngine);
    private native void nativeSetVolume(int streamId, double left, double right, long nativePlayerEngine);
    private native long nativeGetDurationMs(int streamId, long nativePlayerEngine);
    private native long nativeGetCurrentPositionMs(int streamId, long nativePlayerEngine);
    private native void nativeDestroy(int streamId, long nativePlayerEngine);
    private native int nativeRingBell(String soundPath, double volume, long nativePlayerEngine);

}
