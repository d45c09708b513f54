/*
 * Plays, pauses or stops a web page's sound through the shared WebAppPlayer singleton. play looks
 * up a sound id only when the player reports this context as active. The id comes from the
 * explicit soundId, or else from the player's soundIdMap entry for audioContextId. A sound found
 * through the context is sought to its start with playAfterSeek set. An explicit id is started at
 * once and its onPlay callback is fired. pause and stop both pass this bean to pauseOrStopSounds,
 * differing only in the flag.
 */
package com.vallenix.tutor.live.module.webapp.jsinterface.bean;

import android.util.Log;

import com.vallenix.tutor.live.module.webapp.WebAppPlayer;
import com.vallenix.tutor.live.module.webkits.jsinterface.bean.LiveBaseBean;

public class AudioInfoBean extends LiveBaseBean {

    public String audioContextId;
    public String soundId;

    public void play() {
        WebAppPlayer player = WebAppPlayer.getInstance();

        // -1 means no sound, and nothing is reported then. Example: soundId null, audioContextId
        // "123" and soundIdMap {"123":"7"} resolve to 7; a non-numeric string makes
        // Integer.valueOf throw.
        int soundId = -1;
        if (player.isAudioContextActive(this)) {
            soundId = this.soundId != null ? Integer.valueOf(this.soundId) :
                    player.soundIdMap.containsKey(audioContextId) ?
                            Integer.valueOf(player.soundIdMap.get(audioContextId)) : -1;
        }
        if (soundId != -1) {
            Log.e(WebAppPlayer.TAG, "play: ");
            // The page's callback gets the resolved id as JSON before the engine is told to seek
            // or start.
            player.invokeJsCallback(callback, null, new WebAppPlayer.Sound(String.valueOf(soundId)).toJson());
            if (this.soundId == null) {
                // The flag is set before seekTo is issued, so it is in place by the time the
                // engine acts on the seek.
                player.playAfterSeek = true;
                Log.e(WebAppPlayer.TAG, "play: seekTo");
                player.getPlayerEngine().seekTo(soundId, 0L, 1L);
            } else {
                Log.e(WebAppPlayer.TAG, "play: start");
                player.getPlayerEngine().start(soundId);
                // These are the options registered under this sound id by createAudioContext; null
                // when none were stored.
                AudioOptionsBean op = player.getAudioOptions(soundId);
                if (op != null) {
                    player.invokeJsCallback(op.onPlay, null, new WebAppPlayer.Sound(String.valueOf(soundId)).toJson());
                }
            }
        }
    }

    public void pause() {
        WebAppPlayer player = WebAppPlayer.getInstance();
        player.pauseOrStopSounds(this, false);
    }

    public void stop() {
        WebAppPlayer player = WebAppPlayer.getInstance();
        player.pauseOrStopSounds(this, true);
    }
}
