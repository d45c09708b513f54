/*
 * Registers one broadcast receiver on the application context for headset-plug and volume-change
 * broadcasts and turns each broadcast into a call on the given callback. Volume is reported for
 * the stream that VolumeManager names as current at that moment, as a percentage of that stream's
 * maximum.
 */
package com.vallenix.engine.audio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

import org.webrtc.ContextUtils;

/**
 * Watches the audio devices for the engine: headset plugged in or out, and volume changes of
 * the stream the engine plays on (as a percentage of its maximum).
 */
public class DeviceManager {

    public interface DeviceManagerCallback {
        void onHeadsetChanged(boolean isOn);

        void onVolumeChanged(int streamType, int volumeRatio);
    }

    private static final String VOLUME_CHANGED_ACTION = "android.media.VOLUME_CHANGED_ACTION";

    private final VolumeManager volumeManager;

    public DeviceManager(VolumeManager volumeManager, final DeviceManagerCallback callback) {
        this.volumeManager = volumeManager;
        Context context = ContextUtils.getApplicationContext();
        // With no application context, nothing is registered and the callback is never called,
        // though getVolumeManager still works.
        if (context == null) {
            return;
        }
        final AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        IntentFilter filter = new IntentFilter(Intent.ACTION_HEADSET_PLUG);
        filter.addAction(VOLUME_CHANGED_ACTION);
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                if (Intent.ACTION_HEADSET_PLUG.equals(intent.getAction())) {
                    // The "state" extra is 1 when a headset is plugged in; if the extra is missing
                    // it defaults to 0, which is read as unplugged.
                    callback.onHeadsetChanged(intent.getIntExtra("state", 0) == 1);
                } else if (audioManager != null) {
                    // The stream is read each time a broadcast arrives, so a switch to the
                    // voice-call stream during recording is picked up.
                    int stream = DeviceManager.this.volumeManager.getCurrentAudioStreamType();
                    int max = audioManager.getStreamMaxVolume(stream);
                    // Integer percentage rounded down, and 0 when the maximum is 0: volume 7 of a
                    // maximum of 15 gives 700 / 15 = 46.
                    int ratio = max > 0 ? audioManager.getStreamVolume(stream) * 100 / max : 0;
                    callback.onVolumeChanged(stream, ratio);
                }
            }
        }, filter);
    }

    public VolumeManager getVolumeManager() {
        return volumeManager;
    }
}
