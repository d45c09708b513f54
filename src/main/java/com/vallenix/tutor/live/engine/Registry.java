/*
 * Keeps one shared Registry and two static flags so that starting live play or replay first tears
 * down whichever engine a flag marks as running. startLivePlay and startReplay each call
 * stopEngines, register their own native engine, and only then set their flag. registerLiveClient
 * and registerCommandClient are separate instance calls and do not touch the flags.
 */
package com.vallenix.tutor.live.engine;

import android.content.Context;

import unnamed.NativeLoader;

public class Registry extends NativeLoader {

    private static Registry instance = new Registry();

    /**
     * True between a startLivePlay call and the next stopEngines call.
     */
    private static boolean livePlayStarted = false;

    private static boolean replayStarted = false;

    public static Registry getInstance() {
        return instance;
    }

    public static void startLivePlay(Context context) {
        stopEngines();
        // Live play is always registered with enableSpeaker set to true.
        instance.registerLivePlayEngine(context, true);
        livePlayStarted = true;
    }

    public static void startReplay(Context context) {
        stopEngines();
        instance.registerReplayEngine(context);
        replayStarted = true;
    }

    /**
     * Unregisters only the engines whose flags are set, then clears each flag, so calling it twice
     * in a row does nothing the second time.
     */
    private static void stopEngines() {
        if (livePlayStarted) {
            instance.unregisterLivePlayEngine();
            livePlayStarted = false;
        }

        if (replayStarted) {
            instance.unRegisterReplayEngine();
            replayStarted = false;
        }
    }

    private native void registerLivePlayEngine(Context context, boolean enableSpeaker);

    private native void registerReplayEngine(Context context);

    private native void unregisterLivePlayEngine();

    private native void unRegisterReplayEngine();

    /** 注册 Live 模块相关的客户端类 */
    public native void registerLiveClient();

    /** 注册 Command client 模块 */
    public native void registerCommandClient();
}
