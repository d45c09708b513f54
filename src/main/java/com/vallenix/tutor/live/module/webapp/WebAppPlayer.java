/*
 * A process-wide singleton bridges a web app's audio requests to the shared MediaPlayerEngine and
 * sends engine events back to JavaScript. Callers fill the public maps: per-player-id options
 * naming the JS callbacks, active audio-context ids and the sound-id mapping. One engine callback
 * turns prepared, completion, error and seek events into evalJs calls on the WebAppInterface.
 * reset unregisters that callback, and getPlayerEngine registers it again before returning the
 * engine. release also discards the instance, so the next getInstance starts fresh.
 */
package com.vallenix.tutor.live.module.webapp;

import android.util.Log;
import android.util.SparseArray;

import com.vallenix.tutor.live.common.data.BaseData;
import com.vallenix.tutor.live.engine.player.MediaPlayerEngine;
import com.vallenix.tutor.live.engine.player.MediaPlayerEngineCallback;
import com.vallenix.tutor.live.engine.player.MediaPlayerEngineCallbackAgent;
import com.vallenix.tutor.live.module.webapp.jsinterface.WebAppInterface;
import com.vallenix.tutor.live.module.webapp.jsinterface.bean.AudioInfoBean;
import com.vallenix.tutor.live.module.webapp.jsinterface.bean.AudioOptionsBean;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.JsonUtils;
import unnamed.ArrayUtils;

/**
 * webapp内的音频播放器
 */

public class WebAppPlayer
{
    public final static String TAG = WebAppPlayer.class.getSimpleName();
    /**
     * Static, so it outlives a released instance; reset nulls it, and registerCallback then builds
     * a new one that captures the current instance.
     */
    private static MediaPlayerEngineCallback callback;

    /**
     * volatile so the double-checked lock in getInstance publishes a fully built player.
     */
    private static volatile WebAppPlayer instance = null;

    public WeakReference<WebAppInterface> webAppInterface;
    /**
     * One-shot flag consumed by the next onSeekComplete for any player id.
     */
    public boolean playAfterSeek;
    /**
     * Keyed by engine player id; engine events for ids without an entry are not forwarded to JS.
     */
    public SparseArray<AudioOptionsBean> audioOptionsMap = new SparseArray<>();
    /**
     * pauseOrStopSounds acts only on infos whose audioContextId was added here.
     */
    public Set<String> audioContextIds = new HashSet<>();
    /**
     * When no single soundId is given, every value here is parsed as an int player id, so values
     * must be numeric.
     */
    public Map<String, String> soundIdMap = new ConcurrentHashMap<>();// values are sound ids

    public static WebAppPlayer getInstance()
    {
        if (instance == null) {
            synchronized (WebAppPlayer.class) {
                if (instance == null) {
                    instance = new WebAppPlayer();
                }
            }
        }
        return instance;
    }

    private WebAppPlayer()
    {
        reset();
        registerCallback();
    }

    /**
     * After this no engine events reach JS until registerCallback runs again, which
     * getPlayerEngine does.
     */
    public final void reset()
    {
        audioContextIds.clear();
        soundIdMap.clear();
        audioOptionsMap.clear();
        playAfterSeek = false;
        MediaPlayerEngineCallbackAgent.getInstance().unregisterCallback(callback);
        callback = null;
    }

    /**
     * Builds the callback only when none exists, but calls registerCallback on the agent every
     * time it runs.
     */
    private void registerCallback()
    {
        if (callback == null) {
            callback = new MediaPlayerEngineCallback()
            {
                @Override
                public void onPrepared(int id)
                {
                    AudioOptionsBean options = getAudioOptions(id);
                    if (options != null) {
                        Log.e(TAG, "onPrepared: ");
                        // onLoad receives an empty JSON object rather than a Sound payload.
                        invokeJsCallback(options.onLoad, null, "{}");
                    }
                }

                @Override
                public void onCompletion(int id)
                {
                    AudioOptionsBean options = getAudioOptions(id);
                    if (options != null) {
                        invokeJsCallback(options.onEnd, null, new Sound(String.valueOf(id)).toJson());
                    }
                }

                @Override
                public void onError(int id, int what, int extra)
                {
                    Log.e(TAG, "onError: " + String.format(Locale.getDefault(), "id = %d, what = %d, extra = %d", id, what, extra));
                    AudioOptionsBean options = getAudioOptions(id);
                    if (options != null) {
                        // The error code passed to JS is what and extra joined with a comma, e.g.
                        // what 1 and extra -1004 give "1,-1004".
                        invokeJsCallback(options.onPlayError, ArrayUtils.join(new int[]{what, extra}, ","), new Sound(String.valueOf(id)).toJson());
                    }
                }

                @Override
                public void onBufferingUpdate(int id, int percent)
                {

                }

                @Override
                public void onSeekComplete(int id, long seedId)
                {
                    Log.e(TAG, "onSeekComplete: playAfterSeek = " + playAfterSeek + "seedId" + seedId);
                    if (playAfterSeek) {
                        // The flag is cleared before starting, so a later seek does not restart
                        // playback.
                        playAfterSeek = false;
                        getPlayerEngine().start(id);
                        AudioOptionsBean options = getAudioOptions(id);
                        if (options != null) {
                            invokeJsCallback(options.onPlay, null, new Sound(String.valueOf(id)).toJson());
                        }
                    }
                }

                @Override
                public void OnDecodingOneFrameElapsed(int id, int frameIndex)
                {

                }

                @Override
                public void onInfo(int id, int what, int extra)
                {
                    Log.e(TAG, "onInfo: " + String.format(Locale.getDefault(), "id = %d, what = %d, extra = %d", id, what, extra));
                }
            };
        }
        MediaPlayerEngineCallbackAgent.getInstance().registerCallback(callback);
    }

    /**
     * Clears the weak reference so no JS callbacks reach the old interface; the callback was
     * already unregistered by reset.
     */
    public final void release()
    {
        reset();
        if (webAppInterface != null) {
            webAppInterface.clear();
        }
        instance = null;
    }

    /**
     * Example: stop=true with soundId "5" pauses player 5, fires its onStop callback, then seeks
     * it to 0. With no soundId, every id in soundIdMap is handled the same way.
     */
    public final void pauseOrStopSounds(AudioInfoBean info, boolean stop)
    {
        if(!isAudioContextActive(info)){
            return;
        }
        List<Integer> ids = new ArrayList<>();
        if (info.soundId != null) {
            // A non-numeric soundId throws NumberFormatException here.
            ids.add(Integer.valueOf(info.soundId));
        } else {
            for (String id : soundIdMap.values()) {
                ids.add(Integer.valueOf(id));
            }
        }

        for (Integer id : ids) {
            getPlayerEngine().pause(id);
            AudioOptionsBean options = getAudioOptions(id);
            if (options != null) {
                invokeJsCallback(stop ? options.onStop : options.onPause, null, new Sound(String.valueOf(id)).toJson());
            }
            if (stop) {
                // Seeking leaves playAfterSeek untouched, so a stopped sound stays paused unless a
                // caller has set the flag.
                getPlayerEngine().seekTo(id, 0, 1);
            }
        }
    }

    /**
     * A null info is reported inactive, so pauseOrStopSounds ignores it.
     */
    public final boolean isAudioContextActive(AudioInfoBean info) {
        if (info == null) {
            return false;
        }
        if (!audioContextIds.contains(info.audioContextId)) {
            return false;
        }
        return true;
    }

    public final AudioOptionsBean getAudioOptions(int id)
    {
        return audioOptionsMap.get(id);
    }

    public final MediaPlayerEngine getPlayerEngine()
    {
        registerCallback();
        return MediaPlayerEngine.getInstance();
    }

    /**
     * webAppInterface must already be assigned; only a cleared referent is skipped silently.
     */
    public final void invokeJsCallback(String callbackName, String errCode, String param)
    {
        if (webAppInterface.get() != null) {
            Log.e(TAG, "invokeJsCallback: param = " + param);
            webAppInterface.get().evalJs(callbackName, errCode, param);
        }
    }

    /**
     * JSON payload naming an audio context by id.
     */
    public static class AudioContext extends BaseData
    {
        private String id;

        public AudioContext(String id)
        {
            this.id = id;
        }

        public String toJson()
        {
            return JsonUtils.toJson(this);
        }
    }

    /**
     * JSON payload naming a sound by its player id; sent as the parameter of most JS callbacks.
     */
    public static class Sound extends BaseData
    {
        private String id;

        public Sound(String id)
        {
            this.id = id;
        }

        public String toJson()
        {
            return JsonUtils.toJson(this);
        }
    }
}
