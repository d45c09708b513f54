/*
 * Exposes a native live-session engine to Java: the constructor gets a handle from the static
 * native create and keeps it, and nearly every public method is a native call. Callers pass a
 * Ticket and a long handle to connect, register an ILiveEngineCallback, bind a MediaPlayerEngine
 * with its callback, and then start and stop video and audio sending, receiving and playout by
 * stream, user, input and render ids. dispose is a separate native call that nothing in this class
 * invokes, so the owner has to call it.
 */
package com.vallenix.tutor.live.engine;

import android.view.View;

import com.vallenix.tutor.live.engine.player.MediaPlayerEngine;
import com.vallenix.tutor.live.engine.player.MediaPlayerEngineCallback;
import com.vallenix.engine.sdk.api.MicrophoneRecordingCallback;
import com.vallenix.engine.sdk.api.RecordingMicrophoneInfo;

import org.webrtc.CameraVideoCapturer;

import unnamed.NativeLoader;

public class LiveEngine extends NativeLoader {

    /**
     * Handle returned by create, assigned once in the constructor and final, so it is fixed for
     * the life of this object.
     */
    private final long nativeLive;

    public LiveEngine(){
        nativeLive = create();
    }

    private static native long create();

    public native void registerCallback(ILiveEngineCallback callback);

    public native void bindMediaPlayerEngine(MediaPlayerEngine engine, MediaPlayerEngineCallback callback);

    public native void dispose();

    public native void enableBeautify(boolean enable, double level, double lightness);

    public native int connect(Ticket ticket, long handle);

    public native int disconnectUdp();

    public native int disconnect();

    public native int reconnectUdp();

    public int setVideoRenderWindow(View fullView, View smallView) {
        return 0;
    }

    public native int videoStartSend(int streamId);

    public native int videoStopSend(int streamId);

    /**
     * The WebRTC CameraEventsHandler is passed through to native code along with the view used for
     * the local preview.
     */
    public native int videoStartCapture(View renderView, CameraVideoCapturer.CameraEventsHandler handler);

    public native int videoStopCapture();

    public native int videoStartReceive(int userId, int streamId, View renderView);

    /**
     * Stopping takes a stream id and a render id, while videoStartReceive takes a user id, stream
     * id and view, so the caller must keep the render id.
     */
    public native int videoStopReceive(int streamId, int renderId);

    public native int audioStartSend();

    public native int audioStartReceive(int userId, boolean matchRecord);

    public native int audioStartPlayout(int inputId);

    public native int audioStopSend();

    public native int audioStopReceive(int userId);

    /**
     * Takes a render id, while audioStartPlayout takes an input id.
     */
    public native int audioStopPlayout(int renderId);

    public native int getSpeechInputLevel();

    public native int getSpeechOutputLevel(int inputId);

    public native int setCaptureDevice(boolean isBackCamera);

    public native int sendUserData(byte[] data);

    public native int startRecordingMicrophone(MicrophoneRecordingCallback cb);

    /**
     * Pairs with startRecordingMicrophone and returns the recording details as a
     * RecordingMicrophoneInfo object rather than a status code.
     */
    public native RecordingMicrophoneInfo stopRecordingMicrophone();

    public native void setRxVoiceAdjustParameters(int amplify, int offset);

    public native void setTraceLevel(int level);

    public native void setTraceFile(String file);

    public native void ringBell(String bell, double dur, int gain);

    public native void updateHeadsetPlugStatus(boolean inserted);

    public native void updateCurrentVolume(int gain, int offset);
}
