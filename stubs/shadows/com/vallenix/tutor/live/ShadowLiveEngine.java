package com.vallenix.tutor.live;

import com.vallenix.tutor.live.engine.ILiveEngineCallback;
import com.vallenix.tutor.live.engine.LiveEngine;
import com.vallenix.tutor.live.engine.Ticket;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native live engine (media session): it connects at once, reporting its data (TCP) and audio (UDP)
 * links up; it sends and plays no media. The other native calls stay Robolectric's no-ops.
 */
@Implements(LiveEngine.class)
public class ShadowLiveEngine {
    private ILiveEngineCallback callback;

    @Implementation
    protected void registerCallback(ILiveEngineCallback callback) {
        this.callback = callback;
    }

    @Implementation
    protected int connect(Ticket ticket, long handle) {
        if (callback != null) {
            callback.onTCPConnecting();
            callback.onTCPConnected();
            callback.onUDPConnecting();
            callback.onUDPConnected();
        }
        return 0;
    }
}
