/*
 * Creates an audio context for the web page. It asks the player engine to prepare url
 * asynchronously and registers this options bean under the returned sound id. It then maps a new
 * context id to that sound id in the player's shared maps. The JS callback receives the context
 * id, which AudioInfoBean later resolves back to the sound through soundIdMap. A null interface
 * does nothing and sends no callback.
 */
package com.vallenix.tutor.live.module.webapp.jsinterface.bean;

import android.util.Log;

import com.vallenix.tutor.live.module.webapp.WebAppPlayer;
import com.vallenix.tutor.live.module.webapp.jsinterface.WebAppInterface;
import com.vallenix.tutor.live.module.webkits.jsinterface.bean.LiveBaseBean;

import java.lang.ref.WeakReference;

public class AudioOptionsBean extends LiveBaseBean {

    public String url;

    public String onEnd;
    public String onLoad;
    public String onLoadError;
    public String onPause;
    public String onPlay;
    public String onPlayError;
    public String onStop;

    public boolean loop;

    public void createAudioContext(WebAppInterface appInterface) {
        final WebAppPlayer player = WebAppPlayer.getInstance();

        if (appInterface != null) {
            Log.e(WebAppPlayer.TAG, "prepareAudioContext: ");
            // Held weakly, so the player's reference does not keep the interface reachable.
            player.webAppInterface = new WeakReference<WebAppInterface>(appInterface);
            int soundId = player.getPlayerEngine().prepareAsync(url, null, false, true);

            // A negative id means preparing failed: onLoadError gets the id in a message, and
            // nothing is registered.
            if (soundId < 0) {
                player.invokeJsCallback(onLoadError, "prepareAsync error: return id = " + String.valueOf(soundId), "{}");
                return;
            }

            player.audioOptionsMap.put(soundId, this);
            player.getPlayerEngine().setLooping(soundId, loop);

            // The context id is this bean's hashCode in decimal, e.g. 123 gives "123", so repeated
            // calls on one bean reuse the same key.
            String audioContextId = String.valueOf(AudioOptionsBean.this.hashCode());
            player.audioContextIds.add(audioContextId);
            player.soundIdMap.put(audioContextId, String.valueOf(soundId));

            player.invokeJsCallback(callback, null, new WebAppPlayer.AudioContext(String.valueOf(audioContextId)).toJson());
        }
    }
}
