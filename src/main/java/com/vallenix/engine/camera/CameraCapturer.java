/*
 * Opens a device camera through WebRTC's Camera1 enumerator and feeds its frames to native code.
 * startCapture builds the capturer once and wires in a VideoTrackSourceObserver, which carries
 * each captured frame to the given NativeVideoTrackSource and render track, then starts capture.
 * stopCapture tears down both the capturer and the texture helper, so the next startCapture builds
 * them afresh. Both methods lock on this instance, so a start and a stop never interleave.
 */
package com.vallenix.engine.camera;

import com.vallenix.engine.render.NativeRenderTrack;
import com.vallenix.engine.sdk.impl.EngineManager;

import org.webrtc.Camera1Enumerator;
import org.webrtc.CameraEnumerator;
import org.webrtc.CameraVideoCapturer;
import org.webrtc.SurfaceTextureHelper;
import org.webrtc.VideoCapturer;

public class CameraCapturer {
    private static final String VIDEO_CAPTURER_THREAD_NAME = "EngineVideoCapturerThread";
    private VideoCapturer videoCapturer = null;
    VideoTrackSourceObserver capturerObserver;
    SurfaceTextureHelper surfaceTextureHelper;

    /**
     * If a capturer already exists, device selection and initialization are skipped. The track
     * source, render track and events handler from the first call stay in use, and capture is only
     * restarted at the new size and rate.
     */
    public void startCapture(int width, int height, int fps, NativeRenderTrack renderTrack, NativeVideoTrackSource videoTrackSource, CameraVideoCapturer.CameraEventsHandler eventsHandler) {
        synchronized (this) {
            if (this.videoCapturer == null) {
                if (this.surfaceTextureHelper == null) {
                    this.surfaceTextureHelper = SurfaceTextureHelper.create(VIDEO_CAPTURER_THREAD_NAME, null);
                }
                // With captureToTexture set to false, frames arrive as byte arrays, which is the
                // path the observer forwards.
                CameraEnumerator enumerator = new Camera1Enumerator(false);
                final String[] deviceNames = enumerator.getDeviceNames();

                // Prefer the front-facing camera, fall back to the first device
                for(String deviceName : deviceNames) {
                    if (enumerator.isFrontFacing(deviceName)) {
                        videoCapturer = enumerator.createCapturer(deviceName, eventsHandler);
                        break;
                    }
                }
                // If there are no devices, the capturer stays null and nothing is started.
                if (this.videoCapturer == null && deviceNames.length > 0) {
                    this.videoCapturer = enumerator.createCapturer(deviceNames[0], eventsHandler);
                }

                if (videoCapturer != null) {
                    capturerObserver = new VideoTrackSourceObserver(videoTrackSource, renderTrack);
                    this.videoCapturer.initialize(this.surfaceTextureHelper, EngineManager.getInstance().getAppContext(), capturerObserver);
                }
            }
            if (this.videoCapturer != null) {
                videoCapturer.startCapture(width, height, fps);
            }
        }
    }

    public synchronized void stopCapture() {
        try {
            if (this.videoCapturer != null) {
                this.videoCapturer.stopCapture();
                this.videoCapturer.dispose();
            }
        } catch (InterruptedException e) {
            return;
        } finally {
            this.videoCapturer = null;
            this.capturerObserver =null;
            if (this.surfaceTextureHelper != null) {
                this.surfaceTextureHelper.dispose();
                this.surfaceTextureHelper = null;
            }
        }
    }

    public void enableBeautify(boolean enable, double smoothParam, double whitenParam) {
    }
}
