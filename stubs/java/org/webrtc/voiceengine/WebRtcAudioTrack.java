// Stand-in for org.webrtc.voiceengine.WebRtcAudioTrack: keeps the speaker mute flag.
package org.webrtc.voiceengine;

public class WebRtcAudioTrack {
    private static volatile boolean speakerMute;

    public static void setSpeakerMute(boolean mute) {
        speakerMute = mute;
    }

    public static boolean getSpeakerMute() {
        return speakerMute;
    }
}
