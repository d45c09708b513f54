/*
 * Holds the one process-wide native engine handle that the play and local engines build on. The
 * handle is zero when no native engine exists. Creating fails while a handle is held, and deleting
 * resets it to zero, so create and delete must alternate.
 */
package com.vallenix.engine.sdk.impl;

import android.content.Context;

import com.vallenix.engine.common.Logger;

public class LiveEngine {
    private long nativeLiveEngine = 0;
    private static LiveEngine liveEngine = new LiveEngine();

    private LiveEngine() {
    }

    public static LiveEngine getInstance() {
        return liveEngine;
    }

    public int createNativeEngine() {
        if (nativeLiveEngine != 0) {
            Logger.error("nativeLiveEngine has already existed!");
            return -1;
        }

        nativeLiveEngine = nativeCreate();
        return 0;
    }

    public void deleteNativeEngine() {
        if (nativeLiveEngine == 0) {
            Logger.error("nativeLiveEngine has already been deleted!");
            return;
        }
        nativeDelete(nativeLiveEngine);
        nativeLiveEngine = 0;
    }

    public long getNativeLiveEngine() {
        return nativeLiveEngine;
    }

    private native long nativeCreate();

    private native int nativeDelete(long nativeLiveEngine);

    private native String nativeGetVersion();

    /**
     * Passes the context to native code with hardware decoding and hardware encoding both switched
     * on, and returns the native result unchanged.
     */
    public static int setAndroidObjects(Context context) {
        return nativeSetAndroidObjects(context, true, true);
    }

    private static native int nativeSetAndroidObjects(Context context, boolean isHwDecodeEnabled, boolean isHwEncodeEnabled);
}
