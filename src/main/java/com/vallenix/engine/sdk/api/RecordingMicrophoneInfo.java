package com.vallenix.engine.sdk.api;

/**
 * What the native engine reports when a microphone recording stops; it fills the instance passed in.
 */
public class RecordingMicrophoneInfo {
}
