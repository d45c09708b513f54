/*
 * Wraps a native replay engine. The constructor stores the handle from create in a final field,
 * and every other method is native. Callers open media with a size and a video flag, feed stream
 * info and packets, drive playback with play, play at a tick, pause, speed and close, and start or
 * stop video per user and audio per input. Callbacks arrive through an IReplayEngineCallback, and
 * a MediaPlayerEngine can be bound in the same way as on the live engine.
 */
package com.vallenix.tutor.live.engine;

import android.view.View;

import com.vallenix.tutor.live.engine.player.MediaPlayerEngine;
import com.vallenix.tutor.live.engine.player.MediaPlayerEngineCallback;

import unnamed.NativeLoader;

public class ReplayEngine extends NativeLoader {

    /**
     * Handle from create, set once in the constructor and never reassigned.
     */
    private final long nativeReplay;

    public ReplayEngine(){
        nativeReplay = create();
    }

    private static native long create();

    public native void setTraceLevel(int level);

    public native void setTraceFile(String file);

    public native void updateHeadsetPlugStatus(boolean inserted);

    public native void updateCurrentVolume(int gain, int offset);

    /**
     * Must be called before the other playback calls can act on the media, and its int result is
     * the status the caller should check.
     */
    public native int openReplayMedia(int mediaSize, boolean replayWithVideo);

    public native int setStreamInfo(byte[] streamInfo);

    public native int play();

    public native int play(int tick);

    public native int pause();

    public native int setPlaySpeed(float speedFactor);

    public native int closeMedia();

    public native void videoStartPlay(int userId, int streamId, View renderView);

    public native void videoStopPlay(int userId, int renderId);

    public native int audioStartPlay(int inputId, boolean playRecord);

    public native int audioStopPlay(int renderId);

    /**
     * Packets are pushed in by the caller rather than pulled by the engine, and the two flags are
     * passed straight to native code.
     */
    public native void receivePacket(byte[] packet, boolean honorTick, boolean seek);

    public native int confirmReset();

    public native int requestReset();

    public native void setReplayVoiceAdjustParameters(int amplify, int offset);

    public native int getSpeechOutputLevel(int inputId);

    public native int registerCallback(IReplayEngineCallback callback);

    public native void bindMediaPlayerEngine(MediaPlayerEngine engine, MediaPlayerEngineCallback callback);

    public native void dispose();

}
