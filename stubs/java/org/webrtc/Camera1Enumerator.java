// Stand-in for org.webrtc.Camera1Enumerator: lists the device's cameras; its capturer opens none and delivers no frames.
package org.webrtc;

import android.content.Context;
import android.hardware.Camera;

@SuppressWarnings("deprecation")
public class Camera1Enumerator implements CameraEnumerator {

    public Camera1Enumerator(boolean captureToTexture) {
    }

    @Override
    public String[] getDeviceNames() {
        // Unlike WebRTC, names carry no Orientation part, and a getCameraInfo failure propagates
        // instead of that camera being skipped.
        String[] names = new String[Camera.getNumberOfCameras()];
        for (int i = 0; i < names.length; i++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(i, info);
            names[i] = "Camera " + i + ", Facing "
                    + (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT ? "front" : "back");
        }
        return names;
    }

    @Override
    public boolean isFrontFacing(String deviceName) {
        // Unknown names are judged by suffix here, not rejected as in WebRTC.
        return deviceName.endsWith("front");
    }

    @Override
    public CameraVideoCapturer createCapturer(final String deviceName,
                                              final CameraVideoCapturer.CameraEventsHandler eventsHandler) {
        return new CameraVideoCapturer() {
            private CapturerObserver observer;
            private boolean capturing;

            @Override
            public void initialize(SurfaceTextureHelper helper, Context context, CapturerObserver capturerObserver) {
                observer = capturerObserver;
            }

            @Override
            public void startCapture(int width, int height, int framerate) {
                if (eventsHandler != null) eventsHandler.onCameraOpening(deviceName);
                capturing = true;
                if (observer != null) observer.onCapturerStarted(true);
            }

            @Override
            public void stopCapture() {
                if (!capturing) return;
                capturing = false;
                if (observer != null) observer.onCapturerStopped();
                if (eventsHandler != null) eventsHandler.onCameraClosed();
            }

            @Override
            public void dispose() {
                observer = null;
            }
        };
    }
}
