/*
 * Builds a native local engine on the shared LiveEngine handle, creating that handle only if none
 * exists yet. It registers a native callback built from the Java LocalEngineCallback, then
 * initialises the engine with the client, room class and rich media string. destroy releases the
 * device engine, the shared handle when this instance created it, the native callback and the
 * media player engine, and then marks the engine destroyed.
 */
package com.vallenix.engine.sdk.impl;

import com.vallenix.engine.client.LiveClient;
import com.vallenix.engine.common.Logger;
import com.vallenix.engine.sdk.api.LocalEngineCallback;
import com.vallenix.engine.sdk.api.MediaPlayerCallback;
import com.vallenix.engine.sdk.api.VolumeStreamChangedCallback;

public class LocalEngineImpl implements VolumeStreamChangedCallback {
    private static final String TAG = "LocalEngineImpl";
    private long nativeLocalEngine = 0;
    private EngineCallback engineCallback;
    private long nativeCallback;
    private DeviceEngineImpl deviceEngine;
    private LocalEngineCallback localEngineCallback;
    private long nativeLiveEngine;
    /**
     * True when no shared handle existed at construction, meaning this instance created it and
     * destroy should delete it.
     */
    private boolean ownsLiveEngine;
    private MediaPlayerEngineImpl mediaPlayerEngine;

    public LocalEngineImpl(LiveClient client, int roomClass, String richMedia, LocalEngineCallback callback) {
        // Read before createNativeEngine, which logs and returns -1 when a handle already exists;
        // either way the handle read next is the shared one.
        ownsLiveEngine = LiveEngine.getInstance().getNativeLiveEngine() == 0;
        LiveEngine.getInstance().createNativeEngine();
        nativeLiveEngine = LiveEngine.getInstance().getNativeLiveEngine();
        // If the handle is still zero, the constructor stops here with nativeLocalEngine zero, so
        // destroy only logs.
        if (nativeLiveEngine == 0) {
            Logger.error(TAG, "nativeLiveEngine is null when creating local engine");
            return;
        }
        nativeLocalEngine = nativeCreate(nativeLiveEngine);
        localEngineCallback = callback;
        engineCallback = new EngineCallback();
        nativeCallback = engineCallback.createNativeLocalCallback(callback);
        nativeRegisterCallback(nativeLocalEngine, nativeCallback);
        nativeInit(nativeLocalEngine, client.getNativeLiveClient(), roomClass, richMedia);
        deviceEngine = new DeviceEngineImpl();
    }

    /**
     * Same single-player rule as the play engine: -1 if one exists or its native init fails.
     */
    public int registerPlayerCallback(MediaPlayerCallback callback) {
        if (mediaPlayerEngine != null)
            return -1;
        mediaPlayerEngine = new MediaPlayerEngineImpl();
        if (mediaPlayerEngine.initNative() < 0)
            return -1;
        mediaPlayerEngine.registerCallback(callback);
        return 0;
    }

    public DeviceEngineImpl getDeviceEngine() {
        return deviceEngine;
    }

    public MediaPlayerEngineImpl getMediaPlayerEngine() {
        return mediaPlayerEngine;
    }

    @Override
    public void audioStreamTypeChanged(int audioStreamType) {
        if (localEngineCallback != null)
            localEngineCallback.audioStreamTypeChanged(audioStreamType);
    }

    public void destroy() {
        if (nativeLocalEngine == 0) {
            Logger.error(TAG, "local engine is already destroyed");
            return;
        }
        if (deviceEngine != null) {
            deviceEngine.destroy();
            deviceEngine = null;
        }
        // This deletes the shared LiveEngine handle only if this instance created it. The
        // native callback is released only after that.
        if (ownsLiveEngine)
            LiveEngine.getInstance().deleteNativeEngine();

        if (engineCallback != null && nativeCallback != 0) {
            engineCallback.destroyNativeLocalCallback(nativeCallback);
            nativeCallback = 0;
        }
        if (mediaPlayerEngine != null) {
            mediaPlayerEngine.destroyPlayerEngine();
            mediaPlayerEngine = null;
        }
        // Zeroing the handle makes any repeated destroy log and return early.
        nativeLocalEngine = 0;
    }

    private static native long nativeCreate(long nativeLiveEngine);

    private static native void nativeInit(long nativeLocalEngine, long nativeLiveClient, int roomClass, String richMedia);

    private static native void nativeRegisterCallback(long nativeLocalEngine, long nativeCallback);


}
