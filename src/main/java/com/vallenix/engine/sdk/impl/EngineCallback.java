/*
 * Bridge that turns Java listener objects into native callback handles and later frees them. Each
 * public create method hands the listener to a private native method and returns a long handle;
 * the matching destroy method takes that handle back. Callers store the handle, pass it to native
 * engines, and in the code shown reset their copy to 0 after destroying it, as DeviceEngineImpl
 * does for microphone callbacks. The class keeps no state of its own, so the single instance held
 * by EngineManager serves every engine.
 */
package com.vallenix.engine.sdk.impl;

import com.vallenix.engine.sdk.api.LivePlayEngineCallback;
import com.vallenix.engine.sdk.api.LocalEngineCallback;
import com.vallenix.engine.sdk.api.MediaPlayerCallback;
import com.vallenix.engine.sdk.api.MicrophoneRecordingCallback;
import com.vallenix.engine.sdk.api.ReplayEngineCallback;

public class EngineCallback {

    public EngineCallback() {

    }

    /**
     * create LivePlayCallback for native live engine
     */
    public long createNativeLivePlayCallback(LivePlayEngineCallback callback) {
        // The returned long is an opaque native pointer; callers shown treat 0 as "no callback".
        return this.createLivePlayCallback(callback);
    }

    /**
     * delete LivePlayCallback for native live engine
     */
    public void destroyNativeLivePlayCallback(long callback) {
        // The handle is not checked on the Java side, so it must come from
        // createNativeLivePlayCallback.
        this.destroyLivePlayCallback(callback);
    }

    /**
     * create MicrophoneRecordingCallback for native device engine
     */
    public long createNativeMicRecordingCallback(MicrophoneRecordingCallback callback) {
        // DeviceEngineImpl.startRecordingMicrophone stores this handle and uses it as its
        // recording flag.
        return this.createMicRecordingCallback(callback);
    }

    /**
     * delete MicrophoneRecordingCallback for native device engine
     */
    public void destroyNativeMicRecordingCallback(long callback) {
        // DeviceEngineImpl calls this after a stop or a failed start and sets its stored handle to
        // 0 right after.
        this.destroyMicRecordingCallback(callback);
    }

    /**
     * create NativeReplayCallback for native replay engine
     */
    public long createNativeReplayCallback(ReplayEngineCallback callback) {
        return this.createReplayCallback(callback);
    }

    /**
     * delete NativeReplayCallback for native replay engine
     */
    public void destroyNativeReplayCallback(long callback) {
        this.destroyReplayCallback(callback);
    }

    /**
     * create MediaPlayerCallback for native media player
     */
    public long createNativeMediaPlayerCallback(MediaPlayerCallback callback) {
        return this.createMediaPlayerCallback(callback);
    }

    /**
     * delete MediaPlayerCallback for native media player
     */
    public void destroyNativeMediaPLayerCallback(long callback) {
        this.destroyMediaPlayerCallback(callback);
    }

    /**
     * create LocalEngineCallback for local engine
     */
    public long createNativeLocalCallback(LocalEngineCallback callback) {
        return this.createLocalCallback(callback);
    }

    /**
     * delete LocalEngineCallback for local engine
     */
    public void destroyNativeLocalCallback(long callback) {
        this.destroyLocalCallback(callback);
    }

    /**
     * Native halves of the five create/destroy pairs; they are reached only through the public
     * wrappers above.
     */
    private native long createLivePlayCallback(LivePlayEngineCallback callback);
    private native void destroyLivePlayCallback(long nativeLivePlayCallback);

    private native long createMicRecordingCallback(MicrophoneRecordingCallback callback);
    private native void destroyMicRecordingCallback(long nativeMicRecordingCallback);

    private native long createReplayCallback(ReplayEngineCallback callback);
    private native void destroyReplayCallback(long nativeReplayCallback);

    private native long createMediaPlayerCallback(MediaPlayerCallback callback);
    private native void destroyMediaPlayerCallback(long nativeMediaPlayerCallback);

    private native long createLocalCallback(LocalEngineCallback callback);
    private native void destroyLocalCallback(long nativeLocalCallback);
}
