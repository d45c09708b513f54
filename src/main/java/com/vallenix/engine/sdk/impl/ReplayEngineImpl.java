/*
 * Runs replay playback. openMedia sets things up in a fixed order: it creates the shared live
 * engine, a MediaPlayerEngineImpl on top of it, a DeviceEngineImpl, the native replay engine and
 * its native callback, and then opens the replay from the client's native handle. closeMedia
 * undoes these steps in a set order, after which openMedia may run again. In between, the
 * playback, packet, reset and track calls check nativeReplayEngine and forward to native methods
 * that take no engine handle. Video output is tracked per (trackId, trackType) pair, which maps to
 * a View and a NativeRenderTrack. Audio stream type changes are passed on to the
 * ReplayEngineCallback when one was given.
 */
package com.vallenix.engine.sdk.impl;

import android.support.annotation.NonNull;
import android.util.Pair;
import android.view.View;

import com.vallenix.engine.client.LiveClient;
import com.vallenix.engine.common.Logger;
import com.vallenix.engine.render.NativeRenderTrack;
import com.vallenix.engine.render.VideoRenderTrack;
import com.vallenix.engine.sdk.api.EngineConstData;
import com.vallenix.engine.sdk.api.MediaPlayerCallback;
import com.vallenix.engine.sdk.api.ReplayEngineCallback;
import com.vallenix.engine.sdk.api.VolumeStreamChangedCallback;

import java.util.HashMap;
import java.util.Map;

public class ReplayEngineImpl implements VolumeStreamChangedCallback {

    /**
     * Native replay engine handle; nonzero only between a successful nativeCreate in openMedia and
     * closeMedia.
     */
    private long nativeReplayEngine;
    private long nativeReplayEngineCallback;
    /**
     * Callback supplied at construction; it may be null, which audioStreamTypeChanged checks
     * before forwarding.
     */
    private ReplayEngineCallback replayEngineCallback;

    private static final String TAG = "ReplayEngineImpl";

    private DeviceEngineImpl deviceEngine;
    private MediaPlayerEngineImpl mediaPlayEngine;

    @Override
    public void audioStreamTypeChanged(int streamType) {
        if (replayEngineCallback != null) {
            replayEngineCallback.audioStreamTypeChanged(streamType);
        }
    }

    /**
     * Render tracks keyed by (trackId, trackType); android.util.Pair compares its two boxed
     * integers by equals, so a freshly built key finds an existing entry.
     */
    private Map<Pair<Integer, Integer>, NativeRenderTrack> tracks = new HashMap<>();
    /**
     * Views under the same keys as tracks, used by videoStartPlay to spot a repeat request for the
     * same View.
     */
    private Map<Pair<Integer, Integer>, View> views = new HashMap<>();

    public ReplayEngineImpl(ReplayEngineCallback replayEngineCallback) {
        this.replayEngineCallback = replayEngineCallback;
    }

    /**
     * 打开回放
     * @param client 连接所需要的信息
     * @return 成功则>=0
     */
    public int openMedia(LiveClient client) {

        // Both handles are reset to 0 by closeMedia, so a second openMedia without a close in
        // between is refused here.
        if (nativeReplayEngine != 0 || nativeReplayEngineCallback != 0) {
            Logger.error(TAG, "native engine has already been created!");

            return  -1;
        }
        // The live engine must exist first, because MediaPlayerEngineImpl.initNative and
        // nativeCreate below both read its native handle.
        if (LiveEngine.getInstance().createNativeEngine() < 0) {
            Logger.error(TAG, "create native engine failed when creating replay engine");

            return  -1;
        }
        mediaPlayEngine = new MediaPlayerEngineImpl();
        int ret = mediaPlayEngine.initNative();
        if ( ret < 0) {
            Logger.error(TAG, "mediaPlayerEngine init failed!");
            return -1;
        }

        deviceEngine = new DeviceEngineImpl();

        nativeReplayEngine = this.nativeCreate(LiveEngine.getInstance().getNativeLiveEngine());

        nativeReplayEngineCallback = EngineManager.getInstance().getEngineCallback().createNativeReplayCallback(replayEngineCallback);
        nativeRegisterCallback(nativeReplayEngineCallback);

        // The result of opening the replay is the method's result; only the earlier checks return
        // a fixed -1.
        return nativeOpenReplayMedia(client.getNativeLiveClient());
    }

    /**
     * 关闭回放，与 openMedia 可配对调用
     */
    public void closeMedia() {
        // Closing is skipped when the replay engine was never created, but the later steps still
        // run, each behind its own null or zero check except the live engine and callback release.
        if (nativeReplayEngine !=  0) {
            nativeCloseMedia();
            nativeReplayEngine = 0;
        }
        // Views are only references and are simply cleared, while each render track is destroyed
        // before its map is emptied.
        if (!views.isEmpty()) {
            views.clear();
        }
        if (!tracks.isEmpty()) {
            for (NativeRenderTrack track : tracks.values()) {
                track.destroy();
            }
            tracks.clear();
        }

        if (deviceEngine != null) {
            deviceEngine.destroy();
            deviceEngine = null;
        }
        // The live engine is deleted before destroyPlayerEngine runs, and that method makes no
        // native player call; it only releases the player's tracks and callback.
        LiveEngine.getInstance().deleteNativeEngine();

        EngineManager.getInstance().getEngineCallback().destroyNativeReplayCallback(nativeReplayEngineCallback);
        nativeReplayEngineCallback = 0;

        if (mediaPlayEngine != null) {
            mediaPlayEngine.destroyPlayerEngine();
            mediaPlayEngine = null;
        }
    }

    /**
     * 获取设备工具类
     * @return 设备工具类
     */
    public DeviceEngineImpl getDeviceEngine() {
        return  deviceEngine;
    }

    /**
     * Returns 0 whenever a player engine object exists, even if its native handle is 0, because
     * registerCallback gives no result.
     */
    public int registerPlayerCallback(MediaPlayerCallback callback) {
        if (mediaPlayEngine == null) {
            Logger.error(TAG, "registerPlayerCallback failed!");
            return -1;
        }
        mediaPlayEngine.registerCallback(callback);
        return 0;
    }

    public MediaPlayerEngineImpl getMediaPlayerEngine() {
        return mediaPlayEngine;
    }

    /**
     * 开始播放
     * @return 成功则>=0
     */
    public int play() {
        if(nativeReplayEngine == 0){
            Logger.error(TAG, "nativeReplayEngine is null when play");
            return -1;
        }

        return this.nativePlay();
    }

    /**
     * 暂停播放
     * @return 成功则>=0
     */
    public int pause() {
        if(nativeReplayEngine == 0){
            Logger.error(TAG, "nativeReplayEngine is null when pause");
            return -1;
        }

        return this.nativePause();
    }

    /**
     * 设置播放速度
     * @param rate 设置速度倍数
     * @return 成功则>=0
     */
    public int setPlaySpeed(float rate) {
        if(nativeReplayEngine == 0){
            Logger.error(TAG, "nativeReplayEngine is null when setPlaySpeed");
            return -1;
        }

        return this.nativeSetPlaySpeed(rate);
    }

    /**
     * 接受数据
     * @param data 流数据
     * @param isKeyFrame 是否是关键帧
     * @param isContinues 数据是否与上一个连续
     * @return 成功则>=0
     */
    public int receivePacket(@NonNull byte[] data, boolean isKeyFrame, boolean isContinues) {
        if(nativeReplayEngine == 0){
            Logger.error(TAG, "nativeReplayEngine is null when receivePacket");
            return -1;
        }

        // nativeReceivePacket returns nothing, so an accepted packet always reports 0.
        this.nativeReceivePacket(data, isKeyFrame, isContinues);
        return 0;
    }

    /**
     * 请求重置
     * @return 成功则>=0
     */
    public int requestReset() {
        if(nativeReplayEngine == 0){
            Logger.error(TAG, "nativeReplayEngine is null when requestReset");
            return -1;
        }

        return this.nativeRequestReset();
    }

    /**
     * 重置成功
     * @return 成功则>=0
     */
    public int confirmReset() {
        if(nativeReplayEngine == 0){
            Logger.error(TAG, "nativeReplayEngine is null when confirmReset");
            return -1;
        }

        return this.nativeConfirmReset();
    }

    /**
     * 设置流信息
     * @param data 流信息
     * @return 成功则>=0
     */
    public int setStreamInfo(@NonNull byte[] data) {
        if(nativeReplayEngine == 0){
            Logger.error(TAG, "nativeReplayEngine is null when setStreamInfo");
            return -1;
        }

        return this.nativeSetStreamInfo(data);
    }


    /**
     * 视频开始播放
     * @param trackId 视频流ID
     * @param trackType 轨道类型
     * @param view 视频渲染 View
     * @return 成功则>=0
     */
    public int videoStartPlay(int trackId, int trackType, @NonNull View view) {
        if(nativeReplayEngine == 0){
            Logger.error(TAG, "nativeRelayEngine is null when videoStartPlay");
            return -1;
        }

        // A raw Pair is used as the key, boxing both ints so they match the typed map entries.
        Pair key = new Pair<>(trackId, trackType);
        if (!views.isEmpty()) {
            // The check is by reference: asking again for the same View on the same key returns 0
            // with no native call, while a different View replaces the old binding.
            if (views.get(key) ==  view) {
                return 0;
            }
        }
        NativeRenderTrack previousTrack = tracks.get(key);
        // With an earlier track on this key, native playback of that key is stopped before its
        // render track is destroyed, so native code stops using it before it is freed. Example:
        // (5, 1, A) then (5, 1, B) stops 5/1, destroys A's track and binds B.
        if (previousTrack != null) {
            this.nativeVideoStopPlay(trackId, trackType);
            previousTrack.destroy();
        }
        // The entries are recorded before nativeVideoStartPlay, so they remain even if it returns
        // a negative code, and videoStopPlay or closeMedia later release them.
        views.put(key, view) ;
        VideoRenderTrack videoRenderTrack = new VideoRenderTrack(view);
        NativeRenderTrack nativeRenderTrack = new NativeRenderTrack(videoRenderTrack);
        tracks.put(key, nativeRenderTrack);
        return this.nativeVideoStartPlay(trackId, trackType, nativeRenderTrack.getNativeRenderTrack());
    }

    /**
     * 停止视频播放轨道
     * @param trackId 视频流 ID
     * @param trackType 轨道类型
     * @return 成功则>=0
     */
    public int videoStopPlay(int trackId, int trackType) {
        if(nativeReplayEngine == 0){
            Logger.error(TAG, "nativeReplayEngine is null when videoStopPlay");
            return -1;
        }

        // Native playback stops first, then the records are removed; the result is 0 whatever
        // native code returned, and an unknown key only triggers the native call.
        this.nativeVideoStopPlay(trackId, trackType);
        Pair key = new Pair<>(trackId, trackType);
        if (!views.isEmpty()) {
            if (views.get(key)  != null) {
                views.remove(key);
            }
        }
        if (!tracks.isEmpty()) {
            NativeRenderTrack track = tracks.get(key) ;
            if ( track != null) {
                tracks.remove(key);
                track.destroy();
            }
        }
        return 0;
    }

    /**
     * 开始音频播放
     * @param trackId 音频流ID
     * @return 成功则>=0
     */
    public int audioStartPlay(int trackId){
        if(nativeReplayEngine == 0){
            Logger.error(TAG, "nativeReplayEngine is null when audioStartPlay");
            return -1;
        }

        // The second argument is always true, so every audio track started here is started with
        // that flag set.
        return this.nativeAudioStartPlay(trackId, true);
    }

    /**
     * 停止音频播放轨道
     * @param trackId 音频流 ID
     * @return 成功则>=0
     */
    public int audioStopPlay(int trackId) {
        if(nativeReplayEngine == 0){
            Logger.error(TAG, "nativeReplayEngine is null when audioStopPlay");
            return -1;
        }

        return this.nativeAudioStopPlay(trackId);
    }

    /**
     * 设置回放的音频调节参数
     * @param parameter 调节参数
     * @param value 参数对应的值
     * @return 成功则>=0
     */
    public int setReplayVoiceAdjustParameters(int parameter, int value){
        if(nativeReplayEngine == 0){
            Logger.error(TAG, "nativeReplayEngine is null when setReplayVoiceAdjustParameters");
            return -1;
        }

        return this.nativeSetReplayVoiceAdjustParameters(parameter, value);
    }

    /**
     * Native entry points; none takes the replay engine handle, which is only tested on the Java
     * side.
     */
    private native long nativeCreate(long nativeLiveEngine);
    private native void nativeRegisterCallback(long nativeReplayEngineCallback);
    private native int nativeOpenReplayMedia(long nativeLiveClient);
    private native int nativeCloseMedia();
    private native int nativePlay();
    private native int nativePause();
    private native int nativeSetPlaySpeed(float rate);
    private native void nativeReceivePacket(@NonNull byte[] data, boolean isKeyFrame, boolean isContinues);
    private native int nativeConfirmReset();
    private native int nativeRequestReset();
    private native int nativeSetStreamInfo(@NonNull byte[] data);
    private native int nativeVideoStartPlay(int trackId, int trackType, long nativeRenderTrack);
    private native int nativeVideoStopPlay(int trackId, int trackType);
    private native int nativeAudioStartPlay(int trackId, boolean enable3D);
    private native int nativeAudioStopPlay(int trackId);
    private native int nativeSetReplayVoiceAdjustParameters(int parameter, int value);
}
