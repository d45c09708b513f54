package com.vallenix.tutor.live.helper;

import org.webrtc.voiceengine.AudioRecordDetector;

import unnamed.Logger2;

/** Told when the microphone probe's trial recording has stopped and its recorder is released. */
final class AudioRecordListener implements AudioRecordDetector.AudioRecordListener {
    @Override
    public void onStop() {
        Logger2.info("audioRecordProbeStopped");
    }
}
