/*
 * Bridges capturer callbacks to the native side. Byte-buffer frames go to the native video track
 * source, and when the capturer stops, both the source and the render track are destroyed.
 */
package com.vallenix.engine.camera;

import com.vallenix.engine.render.NativeRenderTrack;

import org.webrtc.VideoCapturer;

public class VideoTrackSourceObserver implements VideoCapturer.CapturerObserver {
    private NativeVideoTrackSource nativeSource = null;
    private NativeRenderTrack nativeRenderTrack = null;

    public VideoTrackSourceObserver(NativeVideoTrackSource videoTrack, NativeRenderTrack renderTrack) {
        this.nativeSource = videoTrack;
        this.nativeRenderTrack = renderTrack;
    }

    @Override
    public void onCapturerStarted(boolean success) {

    }

    @Override
    public void onCapturerStopped() {
        // Setting the source to null after destroying it makes onByteBufferFrameCaptured drop any
        // frame that arrives after the stop.
        this.nativeSource.destroy();
        this.nativeSource = null;
        this.nativeRenderTrack.destroy();
        this.nativeRenderTrack = null;
    }

    @Override
    public void onByteBufferFrameCaptured(byte[] bytes, int width, int height, long timeStamp, int rotation, long fps) {
        if (nativeSource == null) {
            return;
        }
        nativeSource.onFrameCaptured(bytes, width, height, timeStamp, rotation, fps);
    }

    /**
     * Texture frames are not forwarded; CameraCapturer sets up its enumerator for byte-buffer
     * capture.
     */
    @Override
    public void onTextureFrameCaptured(int width, int height, int oesTextureId, float[] transformMatrix, int rotation, long timestamp) {

    }
}
