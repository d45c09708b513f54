package com.vallenix.tutor.live.engine;

import android.content.Context;
import android.media.AudioManager;

/**
 * Audio routing of the live room: the call mode while a room is open, loudspeaker or earpiece,
 * and the device's own settings back on release.
 */
public final class SpeakerManager {

    private static AudioManager audioManager;
    private static boolean speakerOn = true;
    private static Integer savedMode;
    private static Boolean savedSpeakerOn;

    private SpeakerManager() {
    }

    private static AudioManager audio(Context context) {
        if (context != null) {
            audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        }
        return audioManager;
    }

    /** Chooses loudspeaker or earpiece for the room and applies it at once. */
    public static void setSpeakerOn(Context context, boolean on) {
        speakerOn = on;
        refresh(audio(context));
    }

    /** Switches the loudspeaker only, leaving the room's choice as it is. */
    public static void setSpeakerphoneOn(Context context, boolean on) {
        AudioManager am = audio(context);
        if (am != null) {
            am.setSpeakerphoneOn(on);
        }
    }

    /** The engine has its parameters: the room's audio mode and routing take effect. */
    public static void applyEngineParams(Context context, String engineParams) {
        audio(context);
        updateSpeakerMode();
    }

    /** Puts the device in the call mode of the room, keeping its own settings for release. */
    public static void updateSpeakerMode() {
        AudioManager am = audioManager;
        if (am == null) {
            return;
        }
        if (savedMode == null) {
            savedMode = am.getMode();
            savedSpeakerOn = am.isSpeakerphoneOn();
        }
        am.setMode(AudioManager.MODE_IN_COMMUNICATION);
        refresh(am);
    }

    public static void refreshSpeakerState() {
        refresh(audioManager);
    }

    private static void refresh(AudioManager am) {
        if (am != null) {
            am.setSpeakerphoneOn(speakerOn);
        }
    }

    /** Gives the device back its own mode and loudspeaker setting. */
    public static void release() {
        AudioManager am = audioManager;
        if (am == null || savedMode == null) {
            return;
        }
        am.setMode(savedMode);
        am.setSpeakerphoneOn(savedSpeakerOn);
        savedMode = null;
        savedSpeakerOn = null;
    }

    /** Takes the room's audio mode and routing again after a release. */
    public static void restore() {
        updateSpeakerMode();
    }

    /** Volume of the stream the room plays on, or -1 before any context was given. */
    public static int getVolume() {
        AudioManager am = audioManager;
        if (am == null) {
            return -1;
        }
        int stream = am.getMode() == AudioManager.MODE_IN_COMMUNICATION ? AudioManager.STREAM_VOICE_CALL : AudioManager.STREAM_MUSIC;
        return am.getStreamVolume(stream);
    }
}
