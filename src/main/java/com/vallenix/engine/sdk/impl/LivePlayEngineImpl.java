/*
 * Runs one live-room session over native code. requestEngineParams stores the room config. connect
 * then creates the shared native engine, this object's native play engine, its native callback and
 * the command client before connecting, and disconnect tears all of them down. The audio, video,
 * recording and network methods log and return -1 or null, or do nothing, while
 * nativeLivePlayEngine is zero, so they act only between connect and disconnect. Remote video
 * views and render tracks live in two maps keyed by (user id, track type), and camera capture
 * state lives in captureView, currentCaptureInfo and capturer. Only connect and disconnect
 * synchronize on this object.
 */
package com.vallenix.engine.sdk.impl;

import android.support.annotation.NonNull;
import android.util.Pair;
import android.view.View;

import com.vallenix.engine.audio.VolumeManager;
import com.vallenix.engine.camera.CameraCapturer;
import com.vallenix.engine.camera.CameraEventWrapper;
import com.vallenix.engine.camera.NativeVideoTrackSource;
import com.vallenix.engine.client.LiveClient;
import com.vallenix.engine.client.command.CommandClient;
import com.vallenix.engine.client.command.CommandClientConfig;
import com.vallenix.engine.common.Logger;
import com.vallenix.engine.render.NativeRenderTrack;
import com.vallenix.engine.render.VideoRenderTrack;
import com.vallenix.engine.sdk.api.AudioTrackInfo;
import com.vallenix.engine.sdk.api.CameraEventsHandler;
import com.vallenix.engine.sdk.api.EngineConstData;
import com.vallenix.engine.sdk.api.LiveConfig;
import com.vallenix.engine.sdk.api.LivePlayEngineCallback;
import com.vallenix.engine.sdk.api.MediaPlayerCallback;
import com.vallenix.engine.sdk.api.MicrophoneRecordingCallback;
import com.vallenix.engine.sdk.api.RecordingMicrophoneInfo;
import com.vallenix.engine.sdk.api.VideoTrackInfo;
import com.vallenix.engine.sdk.api.VolumeStreamChangedCallback;

import java.util.HashMap;
import java.util.Map;

public class LivePlayEngineImpl implements VolumeStreamChangedCallback {
    private static final String TAG = "LivePlayEngineImpl";

    private LivePlayEngineCallback callback;
    private LiveConfig liveConfig;
    /**
     * Native handle of this object's play engine; zero means not connected, and the native-backed
     * methods check it before acting.
     */
    private long nativeLivePlayEngine;
    /**
     * Native callback built in connect from the Java callback and released in disconnect; while
     * nonzero it also makes a second connect return -1.
     */
    private long nativeLivePlayEngineCallback;
    /**
     * Native wrapper for the microphone recording callback; nonzero means a recording was started,
     * which audioStartRecordAndSend and audioStopRecordAndSend require.
     */
    private long nativeMicRecordingCallback;
    /**
     * Non-null while camera capture is active; videoStartCapture refuses a second start until
     * videoStopCapture clears it.
     */
    private View captureView;
    private VideoTrackInfo currentCaptureInfo;
    private CameraCapturer capturer;
    /**
     * Render tracks for received remote video keyed by (user id, track type); each is destroyed
     * when replaced, when its stream stops, or on disconnect.
     */
    private Map<Pair<Integer, Integer>, NativeRenderTrack> tracks = new HashMap<>();
    /**
     * Views under the same keys as tracks, so a repeated videoStartReceive with the same view for
     * a key can return without rebuilding anything.
     */
    private Map<Pair<Integer, Integer>, View> views = new HashMap<>();
    private DeviceEngineImpl deviceEngine;
    private MediaPlayerEngineImpl mediaPlayerEngine;
    private LiveClient client;

    public LivePlayEngineImpl(LiveClient client, LivePlayEngineCallback callback) {
        this.client = client;
        this.callback = callback;
    }

    /**
     * Reads the config saved by requestEngineParams, so that call has to come first.
     */
    public int getRoomId() {
        return liveConfig.getRoomId();
    }

    /**
     * Saves the config that connect and getRoomId later read, then asks the parameters manager for
     * this room's engine parameters; nothing is returned from here.
     */
    public void requestEngineParams(LiveConfig liveConfig) {
        this.liveConfig = liveConfig;
        EngineManager.getInstance().getEngineParametersManager().getEngineParametersForLiveRoom(
                liveConfig.getRoomId());
    }

    /**
     * Builds the native side in a fixed order: the shared LiveEngine handle, the device engine
     * from parameterObject, this play engine on top of the shared handle, registration of the
     * native callback, the command client from liveConfig and the scheduler host, and finally the
     * native connect, whose result is returned. It returns -1 before creating anything when client
     * is null or a previous session was not disconnected.
     */
    public synchronized int connect(String parameterObject) {
        if (client == null) {
            return -1;
        }
        // Refuse to connect while a native engine or callback still exists
        if (nativeLivePlayEngine != 0 || nativeLivePlayEngineCallback != 0) {
            return -1;
        }
        // Fails when the shared handle already exists, for example when a LocalEngineImpl created
        // it.
        if (LiveEngine.getInstance().createNativeEngine() < 0) {
            Logger.error(TAG, "create native engine failed");
            return -1;
        }
        deviceEngine = new DeviceEngineImpl();
        deviceEngine.initEngineParams(parameterObject);
        // The play engine is created from the shared handle, so the shared handle must already
        // exist at this point.
        nativeLivePlayEngine = nativeCreate(LiveEngine.getInstance().getNativeLiveEngine());
        nativeLivePlayEngineCallback = EngineManager.getInstance().getEngineCallback()
                .createNativeLivePlayCallback(callback);
        nativeRegisterCallback(nativeLivePlayEngineCallback);
        CommandClientConfig config = CommandClientConfig.createConfig(liveConfig,
                EngineManager.getInstance().getUserConfig().getSchedulerHost());
        client.createCommandClient(config, callback);
        // liveConfig must already have been set by requestEngineParams.
        return nativeConnect(liveConfig, parameterObject, client.getNativeLiveClient());
    }

    /**
     * Returns -1 when not connected. Otherwise it stops capture for the last capture track,
     * disconnects natively (a failure is only logged), destroys every remote render track and the
     * device engine, and releases the recording callback. It then deletes the shared engine
     * handle, releases the native play callback, destroys the command client and the media player
     * engine, and returns 0.
     */
    public int disconnect() {
        synchronized (this) {
            if (nativeLivePlayEngine != 0) {
            videoStopCapture(currentCaptureInfo);
            if (nativeDisconnect() < 0) {
                Logger.error(TAG, "disconnecting native engine failed");
            }
            if (!views.isEmpty()) {
                views.clear();
            }

            if (!tracks.isEmpty()) {
                for (NativeRenderTrack track : tracks.values()) {
                    track.destroy();
                }
                tracks.clear();
            }
            if (deviceEngine != null) {
                deviceEngine.destroy();
                deviceEngine = null;
            }
            if (nativeMicRecordingCallback != 0) {
                EngineManager.getInstance().getEngineCallback()
                        .destroyNativeMicRecordingCallback(nativeMicRecordingCallback);
                nativeMicRecordingCallback = 0;
            }
            // Deleting the shared handle lets a later connect create it again; zeroing
            // nativeLivePlayEngine makes the media methods refuse to act from here on.
            LiveEngine.getInstance().deleteNativeEngine();
            nativeLivePlayEngine = 0;

            // Released after the native disconnect and the shared-handle deletion; zeroing it lets
            // the next connect pass its check.
            EngineManager.getInstance().getEngineCallback()
                    .destroyNativeLivePlayCallback(nativeLivePlayEngineCallback);
            nativeLivePlayEngineCallback = 0;
            client.destroyCommandClient();
            if (mediaPlayerEngine != null) {
                mediaPlayerEngine.destroyPlayerEngine();
                mediaPlayerEngine = null;
            }
            return 0;
        }
        }

        return -1;
    }

    public DeviceEngineImpl getDeviceEngine() {
        return deviceEngine;
    }

    /**
     * Allows at most one media player engine. It returns -1 if one exists or if native init fails;
     * in the failure case the field keeps the new engine, so later calls also return -1 until
     * disconnect clears it.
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

    public MediaPlayerEngineImpl getMediaPlayerEngine() {
        return mediaPlayerEngine;
    }

    /**
     * Sends through the command client that connect created; returns 0 only when that client
     * reports success, and -1 when either client is missing.
     */
    public int sendUserData(@NonNull byte[] data) {
        if (client == null) {
            return -1;
        }
        CommandClient commandClient = client.getCommandClient();
        if (commandClient == null) {
            return -1;
        }
        boolean ok = commandClient.sendUserData(data);
        return ok ? 0 : -1;
    }

    /**
     * Starts recording in the volume manager before asking native code to send, and returns the
     * native result; with no volume manager nothing is started and -1 is returned.
     */
    public int audioStartSend(@NonNull AudioTrackInfo audioTrackInfo) {
        if (nativeLivePlayEngine == 0) {
            Logger.error(TAG, "nativeLivePlayEngine is null when starting send audio");
            return -1;
        }
        VolumeManager volumeManager = EngineManager.getInstance().getVolumeManager();
        if (volumeManager == null) {
            Logger.error(TAG, "volume manager is null when starting microphone");
            return -1;
        }
        volumeManager.startRecording();
        return nativeAudioStartSend(audioTrackInfo);
    }

    /**
     * Stops native sending first and stops volume-manager recording only when that returned 0, so
     * a failed native stop leaves recording running.
     */
    public int audioStopSend(@NonNull AudioTrackInfo audioTrackInfo) {
        if (nativeLivePlayEngine == 0) {
            Logger.error(TAG, "nativeLivePlayEngine is null when stopping send audio");
            return -1;
        }
        int result = nativeAudioStopSend(audioTrackInfo);
        VolumeManager volumeManager = EngineManager.getInstance().getVolumeManager();
        if (result == 0 && volumeManager != null) {
            volumeManager.stopRecording();
        }
        return result;
    }

    public int audioStartReceive(@NonNull AudioTrackInfo audioTrackInfo) {
        if (nativeLivePlayEngine == 0) {
            Logger.error(TAG, "nativeLivePlayEngine is null when starting receive audio");
            return -1;
        }
        // Always passes true for the native isAllTracks argument.
        return nativeAudioStartReceive(audioTrackInfo, true);
    }

    public int audioStopReceive(@NonNull AudioTrackInfo audioTrackInfo) {
        if (nativeLivePlayEngine == 0) {
            Logger.error(TAG, "nativeLivePlayEngine is null when stopping receive audio");
            return -1;
        }
        return nativeAudioStopReceive(audioTrackInfo);
    }

    /**
     * Forwards the index and value to native code unchanged, with no range check on this side.
     */
    public int setRxVoiceAdjustParameters(int index, int value) {
        if (nativeLivePlayEngine == 0) {
            Logger.error(TAG, "nativeLivePlayEngine is null when setRxVoiceAdjustParameters");
            return -1;
        }
        return nativeSetRxVoiceAdjustParameters(index, value);
    }

    /**
     * Starts camera capture and publishing. It picks width and height from the HD parameters when
     * isFrontFacing is true and from the normal ones when it is false. It records the view and
     * track, then starts the camera feeding both a local preview render track and a native track
     * source. Finally it binds both natively and starts sending only if the binding returned 0.
     */
    public int videoStartCapture(@NonNull VideoTrackInfo videoTrackInfo,
                                 @NonNull View surfaceViewRenderer,
                                 @NonNull CameraEventsHandler handler, boolean isFrontFacing) {
        if (captureView != null) {
            Logger.error(TAG, "camera is already started when videoStartCapture");
            return -1;
        }
        if (nativeLivePlayEngine == 0) {
            Logger.error(TAG, "nativeLivePlayEngine is null when videoStartCapture");
            return -1;
        }
        // The flag selects the HD video parameters for the capture size
        DeviceEngineImpl.EngineParams engineParams = EngineManager.getInstance().getDevice()
                .getEngineParams();
        int captureWidth = (isFrontFacing ? engineParams.getVideoParamsHD()
                : engineParams.getVideoParams()).getWidth();
        int captureHeight = (isFrontFacing ? engineParams.getVideoParamsHD()
                : engineParams.getVideoParams()).getHeight();
        // The frame rate always comes from the HD parameters, whichever camera is chosen.
        int frameRate = engineParams.getVideoParamsHD().getFrameRate();

        // Set before any native call, so even a failed start blocks another start until
        // videoStopCapture runs.
        captureView = surfaceViewRenderer;
        currentCaptureInfo = videoTrackInfo;

        VideoRenderTrack videoRenderTrack = new VideoRenderTrack(surfaceViewRenderer);
        NativeRenderTrack sdkNativeRenderTrack = new NativeRenderTrack(videoRenderTrack);

        capturer = new CameraCapturer();
        NativeVideoTrackSource nativeVideoTrackSource = new NativeVideoTrackSource();
        capturer.startCapture(captureWidth, captureHeight, frameRate,
                sdkNativeRenderTrack, nativeVideoTrackSource, new CameraEventWrapper(handler));

        int ret = nativeVideoStartCapture(nativeVideoTrackSource.getNativeCaptureTrack(),
                sdkNativeRenderTrack.getNativeRenderTrack(),
                isFrontFacing, videoTrackInfo.getTrackType());
        // Sending starts only after the capture is bound; the first nonzero native result is what
        // the caller sees.
        if (ret == 0)
            ret = nativeVideoStartSend(videoTrackInfo);
        return ret;
    }

    /**
     * Stops the camera, then native sending, then native capture for the track's type. Any
     * exception is only logged, and captureView is cleared in every case so capture can start
     * again. The result is 0 whenever the engine is connected.
     */
    public int videoStopCapture(@NonNull VideoTrackInfo videoTrackInfo) {
        if (nativeLivePlayEngine == 0) {
            Logger.error(TAG, "nativeLivePlayEngine is null when videoStopCapture");
            return -1;
        }
        try {
            capturer.stopCapture();
            nativeVideoStopSend(videoTrackInfo);
            nativeVideoStopCapture(videoTrackInfo.getTrackType());
        } catch (Exception e) {
            Logger.error(TAG, "Stop video capture failed: " + e.getMessage());
        } finally {
            captureView = null;
        }
        return 0;
    }

    /**
     * Renders a remote track into a view, keyed by user id and track type; for example, user 7
     * with track type 1 maps to (7, 1). The same view for the same key returns 0 with no change. A
     * different view replaces the map entries, stops and destroys any earlier track for that key,
     * then starts native receive. The result is 0 once connected, whatever the native call
     * returns.
     */
    public int videoStartReceive(@NonNull VideoTrackInfo videoTrackInfo,
                                 @NonNull View surfaceViewRenderer) {
        if (nativeLivePlayEngine == 0) {
            Logger.error(TAG, "nativeLivePlayEngine is null when videoStartReceive");
            return -1;
        }

        // android.util.Pair compares both members with equals, so a fresh Pair with the same ids
        // finds the existing map entry.
        Pair<Integer, Integer> infoView =
                new Pair<Integer, Integer>(videoTrackInfo.getUserId(),
                        videoTrackInfo.getTrackType());

        if (!views.isEmpty()) {
            View oldView = views.get(infoView);
            if (oldView == surfaceViewRenderer) {
                return 0;
            }
        }
        views.put(infoView, surfaceViewRenderer);

        VideoRenderTrack videoRenderTrack = new VideoRenderTrack(surfaceViewRenderer);
        NativeRenderTrack sdkNativeRenderTrack = new NativeRenderTrack(videoRenderTrack);
        NativeRenderTrack oldTrack = tracks.put(infoView, sdkNativeRenderTrack);
        if (oldTrack != null) {
            // The native receive stops before the old render track is destroyed.
            nativeVideoStopReceive(videoTrackInfo);
            oldTrack.destroy();
        }

        nativeVideoStartReceive(videoTrackInfo,
                sdkNativeRenderTrack.getNativeRenderTrack());
        return 0;
    }

    /**
     * Stops native receiving first, then drops the view and destroys the render track for (user
     * id, track type) if present; it returns the native stop result even when no local entry
     * existed.
     */
    public int videoStopReceive(@NonNull VideoTrackInfo videoTrackInfo) {
        if (nativeLivePlayEngine == 0) {
            Logger.error(TAG, "nativeLivePlayEngine is null when videoStopReceive");
            return -1;
        }

        int result = nativeVideoStopReceive(videoTrackInfo);
        Pair<Integer, Integer> infoView =
                new Pair<Integer, Integer>(videoTrackInfo.getUserId(),
                        videoTrackInfo.getTrackType());

        if (!views.isEmpty()) {
            View existedView = views.get(infoView);
            if (existedView != null) {
                views.remove(infoView);
            }
        }

        if (!tracks.isEmpty()) {
            NativeRenderTrack existedTrack = tracks.get(infoView);
            if (existedTrack != null) {
                tracks.remove(infoView);
                existedTrack.destroy();
            }
        }

        return result;
    }

    /**
     * Always logs and returns -1; the native beautify method is never called from here.
     */
    public int enableBeautify(boolean enabled, double whiteLevel, double smoothenLevel) {
        Logger.error(TAG, "Face beautify is not supported now!");
        return -1;
    }

    /**
     * Allows one recording at a time: it wraps recorder in a native callback, then starts native
     * recording and returns its result. The callback handle stays set even when the native start
     * fails, so audioStopRecording or disconnect must release it.
     */
    public int audioStartRecording(AudioTrackInfo audioTrackInfo,
                                   MicrophoneRecordingCallback recorder) {
        if (nativeLivePlayEngine == 0) {
            Logger.error(TAG, "nativeLivePlayEngine is null when audioStartRecording");
            return -1;
        }
        if (nativeMicRecordingCallback != 0) {
            Logger.error(TAG, "microphone is already started when tried to start");
            return -1;
        }
        nativeMicRecordingCallback =
                EngineManager.getInstance().getEngineCallback().createNativeMicRecordingCallback(
                        recorder);
        return nativeAudioStartRecording(audioTrackInfo, nativeMicRecordingCallback);
    }

    /**
     * Stops native recording, then releases the callback and zeroes it whatever the native result
     * was, which lets a new recording start.
     */
    public int audioStopRecording(AudioTrackInfo audioTrackInfo) {
        if (nativeLivePlayEngine == 0) {
            Logger.error(TAG, "nativeLivePlayEngine is null when audioStopRecording");
            return -1;
        }
        int result = nativeAudioStopRecording(audioTrackInfo);
        EngineManager.getInstance().getEngineCallback()
                .destroyNativeMicRecordingCallback(nativeMicRecordingCallback);
        nativeMicRecordingCallback = 0;
        return result;
    }

    /**
     * Needs a prior audioStartRecording, shown by a nonzero recording callback.
     */
    public int audioStartRecordAndSend() {
        if (nativeLivePlayEngine == 0) {
            Logger.error(TAG, "nativeLivePlayEngine is null when audioStartRecordAndSend");
            return -1;
        }
        if (nativeMicRecordingCallback == 0) {
            Logger.error(TAG, "microphone is not started when audioStartRecordAndSend");
            return -1;
        }
        return nativeAudioStartRecordAndSend();
    }

    /**
     * Native code fills a fresh RecordingMicrophoneInfo in place. Null is returned when not
     * connected, not recording, or when the native stop is negative, and the recording callback
     * stays set in every case.
     */
    public RecordingMicrophoneInfo audioStopRecordAndSend() {
        if (nativeLivePlayEngine == 0) {
            Logger.error(TAG, "nativeLivePlayEngine is null when audioStopRecordAndSend");
            return null;
        }
        if (nativeMicRecordingCallback == 0) {
            Logger.error(TAG, "microphone is not started when audioStopRecordAndSend");
            return null;
        }
        RecordingMicrophoneInfo recordingMicrophoneInfo = new RecordingMicrophoneInfo();
        if (nativeAudioStopRecordAndSend(recordingMicrophoneInfo) < 0) {
            Logger.error(TAG, "nativeAudioStopRecordAndSend failed");
            return null;
        }
        return recordingMicrophoneInfo;
    }

    /**
     * Relays the new stream type to the Java callback only when one was given.
     */
    @Override
    public void audioStreamTypeChanged(int audioStreamType) {
        if (callback != null)
            callback.audioStreamTypeChanged(audioStreamType);
    }

    /**
     * Forwarded to native code only while connected; otherwise the change is just logged.
     */
    public void networkTypeChanged(int networkType) {
        if (nativeLivePlayEngine == 0) {
            Logger.error(TAG, "nativeLivePlayEngine is null when networkTypeChanged");
            return;
        }
        nativeNetworkTypeChanged(networkType);
    }

    public LivePlayEngineCallback getCallback() {
        return callback;
    }

    // Syncs the clock through the command client.
    public int syncClock() {
        // Returns -1 until connect has produced a command client; otherwise passes through that
        // client's own result.
        if (client == null) {
            return -1;
        }
        CommandClient commandClient = client.getCommandClient();
        if (commandClient == null) {
            return -1;
        }
        return commandClient.syncClock();
    }

    /**
     * Returns the play engine handle that connect stores in nativeLivePlayEngine.
     */
    private native long nativeCreate(long nativeLiveEngine);

    private native int nativeConnect(LiveConfig liveConfig, String parameterObject,
                                     long nativeLiveClient);

    private native int nativeDisconnect();

    private native void nativeRegisterCallback(long nativeLivePlayEngineCallback);

    private native int nativeAudioStartSend(AudioTrackInfo audioTrackInfo);

    private native int nativeAudioStopSend(AudioTrackInfo audioTrackInfo);

    private native int nativeAudioStartReceive(AudioTrackInfo audioTrackInfo,
                                               boolean isAllTracks);

    private native int nativeAudioStopReceive(AudioTrackInfo audioTrackInfo);

    private native int nativeSetRxVoiceAdjustParameters(int index, int value);

    private native int nativeVideoStartSend(VideoTrackInfo videoTrackInfo);

    private native int nativeVideoStopSend(VideoTrackInfo videoTrackInfo);

    private native int nativeVideoStartReceive(VideoTrackInfo videoTrackInfo,
                                               long nativeRenderTrack);

    private native int nativeVideoStopReceive(VideoTrackInfo videoTrackInfo);

    /**
     * Binds the native capture source and preview render handles; isFront is the same flag that
     * chose the HD capture size.
     */
    private native int nativeVideoStartCapture(long nativeCaptureTrack,
                                               long nativeRenderTrack,
                                               boolean isFront,
                                               int videoTrackType);

    private native int nativeVideoStopCapture(int videoTrackType);

    private native void nativeNetworkTypeChanged(int networkType);

    private native int nativeAudioStartRecording(AudioTrackInfo audioTrackInfo,
                                                 long nativeMicRecordingCallback);

    private native int nativeAudioStopRecording(AudioTrackInfo audioTrackInfo);

    private native int nativeAudioStartRecordAndSend();

    /**
     * Fills the given object in place; a negative return means failure.
     */
    private native int nativeAudioStopRecordAndSend(
            RecordingMicrophoneInfo recordingMicrophoneInfo);

    private native void nativeEnableBeautify(boolean enabled, double whiteLevel,
                                             double smoothenLevel);
}
