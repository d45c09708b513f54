package com.vallenix.engine.sdk.api;

/**
 * This is a java interface for upper layer to receive microphone recorded data
 */
public interface MicrophoneRecordingCallback {
    /**
     * Called by native engine when pcm data recorded
     */
    void onMicrophoneRecordedPcmData(byte[] recordedPcmData, int length);

    /**
     * Called by native engine when aac data recorded
     */
    void onMicrophoneRecordedAacData(byte[] aacData, int type, int sampleRate);

    /**
     * Called by native engine when opus data recorded
     */
    void onMicrophoneRecordedOpusData(byte[] opusData, int type, int sampleRate);

    /**
     * Called by native engine when isac data recorded
     */
    void onMicrophoneRecordedIsacData(byte[] isacData, int type, int sampleRate);
}
