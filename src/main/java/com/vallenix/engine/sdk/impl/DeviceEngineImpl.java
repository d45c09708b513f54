/*
 * Java handle for a native device engine that is bound to the shared native live engine. Each
 * audio query or setting first checks that the native handle is nonzero; if it is not, it logs and
 * returns -1, false or null, and otherwise forwards to a native method. Microphone recording ties
 * three things together: the VolumeManager's recording state, a native callback made through
 * EngineManager's EngineCallback, and the native recording session. Start, stop and destroy
 * acquire or release these as a group, using a nonzero nativeMicRecordingCallback as the
 * "recording" flag. Output mute skips the native engine and goes straight to WebRtcAudioTrack.
 */
package com.vallenix.engine.sdk.impl;

import android.support.annotation.NonNull;

import com.vallenix.engine.audio.VolumeManager;
import com.vallenix.engine.common.Logger;
import com.vallenix.engine.common.helper.GsonHelper;
import com.vallenix.engine.sdk.api.MicrophoneRecordingCallback;
import com.vallenix.engine.sdk.api.RecordingMicrophoneInfo;

import org.webrtc.voiceengine.WebRtcAudioTrack;

public class DeviceEngineImpl {
    private static final String TAG = "DeviceEngineImpl";

    /**
     * Parsed from JSON in initEngineParams and null until that call, so getEngineParams can return
     * null.
     */
    private EngineParams engineParams;
    /**
     * Native pointer of the microphone recording callback; it is nonzero exactly while recording
     * is started, and the start and stop methods use it as that flag.
     */
    private long nativeMicRecordingCallback = 0;
    /**
     * Native device engine pointer; 0 means not created or already destroyed, and every
     * native-backed method checks it before calling native code.
     */
    private long nativeDeviceEngine = 0;

    /**
     * The native engine is created only when LiveEngine already holds a native live engine;
     * otherwise the handle stays 0 and every later native-backed call returns its failure value.
     */
    public DeviceEngineImpl() {
        if (LiveEngine.getInstance().getNativeLiveEngine() != 0) {
            nativeDeviceEngine = nativeCreate(LiveEngine.getInstance().getNativeLiveEngine());
        } else {
            Logger.error(TAG, "native live engine is null when creating device engine");
        }
    }

    /**
     * Returns -1 if the native engine was never created. Any active recording is stopped first.
     * After that the handle is only set to 0, so every later call on this object fails.
     */
    public int destroy() {
        if (nativeDeviceEngine == 0) {
            return -1;
        }
        if (nativeMicRecordingCallback != 0) {
            // A null result while the callback is still nonzero means the native stop returned an
            // error; the volume manager recording and the native callback are then released here
            // directly so nothing stays attached.
            if (stopRecordingMicrophone() == null && nativeMicRecordingCallback != 0) {
                final VolumeManager volumeManager = EngineManager.getInstance().getVolumeManager();
                if (volumeManager != null) {
                    volumeManager.stopRecording();
                }
                EngineManager.getInstance().getEngineCallback().destroyNativeMicRecordingCallback(nativeMicRecordingCallback);
                nativeMicRecordingCallback = 0;
            }
        }
        nativeDeviceEngine = 0;
        return 0;
    }

    public int getSpeechInputLevel() {
        if (nativeDeviceEngine == 0) {
            Logger.error(TAG, "nativeDeviceEngine is null when getting speech input level");
            return -1;
        }
        return nativeGetSpeechInputLevel();
    }

    public int getSpeechOutputLevel(int remoteUserId) {
        if (nativeDeviceEngine == 0) {
            Logger.error(TAG, "nativeDeviceEngine is null when getting speech output level");
            return -1;
        }
        return nativeGetSpeechOutputLevel(remoteUserId);
    }

    /**
     * Always logs and returns -1, whatever the argument.
     */
    public int setCaptureDevice(boolean frontCamera) {
        Logger.error(TAG, "setCaptureDevice is not supported now");
        return -1;
    }

    public int setAgcStatus(boolean agcStatus) {
        if (nativeDeviceEngine == 0) {
            Logger.error(TAG, "nativeDeviceEngine is null when setting agc status");
            return -1;
        }
        return nativeSetAgcStatus(agcStatus);
    }

    public boolean getAgcStatus() {
        if (nativeDeviceEngine == 0) {
            Logger.error(TAG, "nativeDeviceEngine is null when getting agc status");
            return false;
        }
        return nativeGetAgcStatus();
    }

    /**
     * Does not touch the native engine, so it returns 0 even when nativeDeviceEngine is 0.
     */
    public int setOutputMute(boolean mute) {
        WebRtcAudioTrack.setSpeakerMute(mute);
        return 0;
    }

    public boolean getOutputMute() {
        return WebRtcAudioTrack.getSpeakerMute();
    }

    /**
     * start microphone
     */
    public int startRecordingMicrophone(@NonNull MicrophoneRecordingCallback callback) {
        if (nativeDeviceEngine == 0) {
            Logger.error(TAG, "nativeDeviceEngine is null when starting microphone");
            return -1;
        }
        // A second start is refused; stopRecordingMicrophone must succeed before recording can
        // start again.
        if (nativeMicRecordingCallback != 0) {
            Logger.error(TAG, "microphone is already started when tried to start");
            return -1;
        }

        final VolumeManager volumeManager = EngineManager.getInstance().getVolumeManager();
        if (volumeManager == null) {
            Logger.error(TAG, "volume manager is null when starting microphone");
            return -1;
        }
        // The volume manager starts recording and the native callback is created before the native
        // start, because the native start needs the callback handle.
        volumeManager.startRecording();
        nativeMicRecordingCallback = EngineManager.getInstance().getEngineCallback().createNativeMicRecordingCallback(callback);

        int ret = nativeStartRecordingMicrophone(nativeMicRecordingCallback);
        // Rollback on a negative code: a throwaway RecordingMicrophoneInfo goes to the native
        // stop, whose result is ignored. The steps are then undone in reverse order, leaving the
        // object in the stopped state with the callback back at 0.
        if (ret < 0) {
            nativeStopRecordingMicrophone(new RecordingMicrophoneInfo());
            volumeManager.stopRecording();
            EngineManager.getInstance().getEngineCallback().destroyNativeMicRecordingCallback(nativeMicRecordingCallback);
            nativeMicRecordingCallback = 0;
        }
        return ret;
    }

    /**
     * stop microphone
     */
    public RecordingMicrophoneInfo stopRecordingMicrophone() {
        if (nativeDeviceEngine == 0) {
            Logger.error(TAG, "nativeDeviceEngine is null when stopping microphone");
            return null;
        }
        if (nativeMicRecordingCallback == 0) {
            Logger.error(TAG, "microphone is already stopped when tried to stop");
            return null;
        }
        // Filled in by the native stop and returned only when that stop succeeds.
        RecordingMicrophoneInfo recordingMicrophoneInfo = new RecordingMicrophoneInfo();
        int ret = nativeStopRecordingMicrophone(recordingMicrophoneInfo);
        // On native failure the callback and the volume manager recording are left as they are, so
        // the microphone still counts as started; destroy handles this state.
        if (ret < 0) {
            Logger.error(TAG, "nativeStopRecordingMicrophone failed");
            return null;
        }
        final VolumeManager volumeManager = EngineManager.getInstance().getVolumeManager();
        if (volumeManager != null) {
            volumeManager.stopRecording();
        }
        EngineManager.getInstance().getEngineCallback().destroyNativeMicRecordingCallback(nativeMicRecordingCallback);
        nativeMicRecordingCallback = 0;
        return recordingMicrophoneInfo;
    }

    /**
     * 获取当前的音频输出流类型。
     */
    public int currentVolumeStreamType() {
        // EngineManager returns -1 here until registerAppContext has created its DeviceManager.
        return EngineManager.getInstance().getCurrentVolumeStream();
    }

    public int HeadSetChanged(boolean plugged) {
        if (nativeDeviceEngine == 0) {
            Logger.error(TAG, "nativeDeviceEngine is null when HeadSet changed");
            return -1;
        }
        return nativeHeadSetChanged(plugged);
    }

    public int VolumeChanged(int streamType, int volume) {
        if (nativeDeviceEngine == 0) {
            Logger.error(TAG, "nativeDeviceEngine is null when volume changed");
            return -1;
        }
        return nativeVolumeChanged(streamType, volume);
    }

    /**
     * Separate width, height and frame-rate settings for the normal and HD streams. The private
     * constructor fills both with VideoParams whose fields are 0; initEngineParams builds
     * instances through GsonHelper.
     */
    public static class EngineParams {
        private VideoParams videoParams;   // normal stream
        private VideoParams videoParamsHD; // hd stream

        private EngineParams() {
            videoParams = new VideoParams();
            videoParamsHD = new VideoParams();
        }

        public VideoParams getVideoParams() {
            return videoParams;
        }

        public VideoParams getVideoParamsHD() {
            return videoParamsHD;
        }

        /**
         * Value holder with no setters here; all three fields default to 0.
         */
        public static class VideoParams {
            private int width;
            private int height;
            private int framerate;

            public VideoParams() {
            }

            public int getWidth() {
                return width;
            }

            public int getHeight() {
                return height;
            }

            public int getFrameRate() {
                return framerate;
            }
        }
    }


    private native long nativeCreate(long nativeLiveEngine);

    private native boolean nativeGetOutputMute();

    private native int nativeGetSpeechOutputLevel(int remoteUserId);

    private native int nativeGetSpeechInputLevel();

    private native int nativeSetAgcStatus(boolean agcStatus);

    private native boolean nativeGetAgcStatus();

    private native int nativeSetInputMute(boolean micMute);

    private native boolean nativeGetInputMute();

    private native int nativeSetOutputMute(boolean speakerMute);

    private native int nativeStartRecordingMicrophone(long callback);

    private native int nativeStopRecordingMicrophone(RecordingMicrophoneInfo data);

    private native int nativeSetMicrophoneVolume(int volume);

    private native int nativeGetMicrophoneVolume();

    private native int nativeSetSpeakerVolume(int volume);

    private native int nativeGetSpeakerVolume();

    private native int nativeHeadSetChanged(boolean changed);

    private native int nativeVolumeChanged(int streamType, int volume);

    public EngineParams getEngineParams() {
        return engineParams;
    }

    /**
     * Replaces engineParams with the given JSON parsed as EngineParams. It is package-private, so
     * only code in this package can set it.
     */
    void initEngineParams(String engineParams) {
        this.engineParams = GsonHelper.fromJson(engineParams, EngineParams.class);
    }
}
