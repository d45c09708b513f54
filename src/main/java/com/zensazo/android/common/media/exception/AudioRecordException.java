package com.zensazo.android.common.media.exception;

/** Recording could not start: the recorder or the encoder failed to initialise. */
public class AudioRecordException extends Exception {
    public AudioRecordException(String message) {
        super(message);
    }
}
