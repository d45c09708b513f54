package com.vallenix.engine.sdk.api;

/**
 * Told when the audio stream type the engine plays on changes.
 */
public interface VolumeStreamChangedCallback {

    void audioStreamTypeChanged(int audioStreamType);
}
