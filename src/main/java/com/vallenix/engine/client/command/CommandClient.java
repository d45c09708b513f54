/*
 * Wraps a native command client handle and the callback bridge that goes with it. start builds a
 * JNICommandClientCallback at most once per callback, creates its native counterpart, and passes
 * both pointers to native start. stop shuts down the native client, zeroes the handle and destroys
 * the native callback. Once the handle is 0, sendUserData returns false, syncClock returns -1 and
 * networkTypeChanged does nothing.
 */
package com.vallenix.engine.client.command;

import com.vallenix.engine.sdk.api.LivePlayEngineCallback;

public class CommandClient {
    private long nativeCommandClientPointer;
    JNICommandClientCallback commandClientCallback;

    public CommandClient(long nativeCommandClientPointer) {
        this.nativeCommandClientPointer = nativeCommandClientPointer;
    }

    public void start(LivePlayEngineCallback callback) {
        // A second start while a callback exists returns without effect, so native start runs only
        // once per callback.
        if (commandClientCallback != null)
            return;

        commandClientCallback = new JNICommandClientCallback(callback);
        long nativeCallbackPointer = commandClientCallback.createNativeCallback();

        nativeStart(nativeCommandClientPointer, nativeCallbackPointer);
    }

    public void stop() {
        long p = nativeCommandClientPointer;
        if (p != 0)
            nativeStop(p);

        // Zeroing the handle marks the client as stopped for every later call, and it keeps a
        // repeated stop from reaching native code again.
        nativeCommandClientPointer = 0;

        // The callback is destroyed after native stop, so the native client no longer holds a live
        // callback pointer when it is freed.
        if (commandClientCallback != null)
            commandClientCallback.destroyNativeCallback();
        commandClientCallback = null;
    }

    public boolean sendUserData(byte[] data) {
        long p = nativeCommandClientPointer;
        if (p == 0)
            return false;

        return nativeSendUserData(p, data);
    }

    public void networkTypeChanged(int networkType) {
        long p = nativeCommandClientPointer;
        if (p != 0)
            nativeNetworkTypeChanged(p, networkType);
    }

    public int syncClock() {
        long p = nativeCommandClientPointer;
        // -1 reports a stopped client. A return of 0 only says the native sync call was made,
        // because nativeSyncClock returns nothing.
        if (p == 0)
            return -1;

        nativeSyncClock(p);
        return 0;
    }

    private native void nativeStart(long pointer, long callbackPointer);

    private native void nativeStop(long pointer);

    private native boolean nativeSendUserData(long pointer, byte[] data);

    private native void nativeNetworkTypeChanged(long pointer, int networkType);

    private native void nativeSyncClock(long pointer);
}
