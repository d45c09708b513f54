package com.vallenix.engine.audio;

import android.media.AudioManager;
import android.media.MediaRecorder;

import com.vallenix.engine.sdk.api.VolumeStreamChangedCallback;

/**
 * Which audio stream the engine plays on and which source it records from: the voice-call stream
 * while the microphone records, the music stream otherwise. Tells the callback when the stream
 * changes.
 */
public class VolumeManager {

    private final VolumeStreamChangedCallback callback;
    private int audioStreamType = AudioManager.STREAM_MUSIC;
    private String engineParams;

    public VolumeManager(VolumeStreamChangedCallback callback) {
        this.callback = callback;
    }

    public synchronized void startRecording() {
        setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
    }

    public synchronized void stopRecording() {
        setAudioStreamType(AudioManager.STREAM_MUSIC);
    }

    /** Back to playing on the music stream. */
    public synchronized void resetSpeaker() {
        setAudioStreamType(AudioManager.STREAM_MUSIC);
    }

    private void setAudioStreamType(int streamType) {
        if (audioStreamType == streamType) {
            return;
        }
        audioStreamType = streamType;
        if (callback != null) {
            callback.audioStreamTypeChanged(streamType);
        }
    }

    public synchronized int getCurrentAudioStreamType() {
        return audioStreamType;
    }

    public synchronized int getCurrentRecordSource() {
        return audioStreamType == AudioManager.STREAM_VOICE_CALL
                ? MediaRecorder.AudioSource.VOICE_COMMUNICATION : MediaRecorder.AudioSource.MIC;
    }

    /** The engine parameters the server sent, as JSON. */
    public synchronized void setEngineParams(String engineParams) {
        this.engineParams = engineParams;
    }
}
