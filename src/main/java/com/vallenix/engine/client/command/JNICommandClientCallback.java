/*
 * Bridges native command-client events to a LivePlayEngineCallback. createNativeCallback allocates
 * a native counterpart, whose pointer CommandClient hands to native start. Each on* method
 * forwards its event unchanged to the wrapped callback. destroyNativeCallback frees the native
 * side and zeroes the stored pointer.
 */
package com.vallenix.engine.client.command;

import com.vallenix.engine.sdk.api.LivePlayEngineCallback;

public class JNICommandClientCallback {
    private final LivePlayEngineCallback callback;
    private long nativeCommandCallback;

    public JNICommandClientCallback(LivePlayEngineCallback callback) {
        this.callback = callback;
    }

    public long createNativeCallback() {
        // Each call replaces the stored pointer, so the previous native callback has to be
        // destroyed before this is called again.
        nativeCommandCallback = nativeCreate();
        return nativeCommandCallback;
    }

    public long getNativeCallback() {
        return nativeCommandCallback;
    }

    public void destroyNativeCallback() {
        if (nativeCommandCallback != 0)
            nativeDestroy(nativeCommandCallback);

        // Resetting to 0 makes a second destroy skip the native call.
        nativeCommandCallback = 0;
    }

    /**
     * The data array is passed on as the same reference, not as a copy.
     */
    public void onUserData(byte[] data) {
        callback.onUserData(data);
    }

    public void onConnecting() {
        callback.onCommandConnecting();
    }

    public void onConnected() {
        callback.onCommandConnected();
    }

    public void onReconnecting(String reason) {
        callback.onCommandReconnecting(reason);
    }

    public void onDisconnected(int page, int position, String reason) {
        callback.onCommandDisconnected(page, position, reason);
    }

    public void onServerTimestampOffset(long offset) {
        callback.onServerTimestampOffset(offset);
    }

    private native long nativeCreate();

    private native void nativeDestroy(long nativeCommandCallback);
}
