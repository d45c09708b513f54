/*
 * Adapts WebRTC camera events to the engine's own CameraEventsHandler by forwarding each callback
 * to the wrapped handler with the same arguments.
 */
package com.vallenix.engine.camera;

import com.vallenix.engine.sdk.api.CameraEventsHandler;

import org.webrtc.CameraVideoCapturer;

public class CameraEventWrapper implements CameraVideoCapturer.CameraEventsHandler {
    private CameraEventsHandler handler = null;

    /**
     * The handler must be non-null, because every callback dereferences it without a check.
     */
    public CameraEventWrapper(CameraEventsHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onCameraError(String errorDescription) {
        this.handler.onCameraError(errorDescription);
    }

    /**
     * A disconnection is reported as onCameraClosed, so the engine handler sees disconnects and
     * normal closes the same way.
     */
    @Override
    public void onCameraDisconnected() {
        this.handler.onCameraClosed();
    }

    @Override
    public void onCameraFreezed(String errorDescription) {
        this.handler.onCameraFreezed(errorDescription);
    }

    @Override
    public void onCameraOpening(String cameraName) {
        this.handler.onCameraOpening(cameraName);
    }

    @Override
    public void onFirstFrameAvailable() {
        this.handler.onFirstFrameAvailable();
    }

    @Override
    public void onCameraClosed() {
        this.handler.onCameraClosed();
    }
}
