/*
 * Owns a native capture-track handle created in the constructor and passes YUV frames to it until
 * destroy releases it.
 */
package com.vallenix.engine.camera;

public class NativeVideoTrackSource {

    /**
     * A value of zero means there is no native object: frames are dropped and destroy does
     * nothing, so destroy may be called repeatedly.
     */
    private long nativeCaptureTrack = 0;

    public NativeVideoTrackSource() {
        this.nativeCaptureTrack = create();
    }

    public long getNativeCaptureTrack() {
        return nativeCaptureTrack;
    }

    public void onFrameCaptured(byte[] yuvFrame, int width, int height, long timeStamp, int rotation, long fps) {
        if (this.nativeCaptureTrack == 0) {
            return;
        }
        // The status value returned by the native call is discarded.
        onCapturedFrame(nativeCaptureTrack, yuvFrame, width, height, timeStamp, rotation, fps);
    }

    public void destroy() {
        if (this.nativeCaptureTrack != 0) {
            destroy(this.nativeCaptureTrack);
        }
        this.nativeCaptureTrack = 0;
    }

    private native long create();
    private native void destroy(long captureTracker);
    private native int onCapturedFrame(long captureTracker, byte[] yuvFrame, int width, int height, long timeStamp, int rotation, long fps);

}
