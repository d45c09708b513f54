/*
 * Thin wrapper over a native device library: the constructor obtains a native handle from
 * create(), and the remaining methods are implemented natively.
 */
package com.vallenix.tutor.live.engine;

import unnamed.Logger2;
import unnamed.NativeLoader;

public class DeviceEngine extends NativeLoader {
    private final long nativeDevice;

    private static native long create();

    public native int init();
    public native void dispose();
    public native void setTraceFile(String filename);
    public native void setTraceLevel(int traceLevel);
    public static native String getVersion();
    public native int getSpeechInputLevel();
    public native int getSpeechOutputLevel(int milliseconds);


    public DeviceEngine() {
        super();
        nativeDevice = create();
    }

    /**
     * Any Throwable from the native call, such as an UnsatisfiedLinkError, is logged and "0.0.0"
     * is returned.
     */
    public static String getEngineVersion() {
        try {
            return DeviceEngine.getVersion();
        } catch (Throwable e) {
            Logger2.errorWithThrowable("error", e);
        }
        return "0.0.0";
    }
}
