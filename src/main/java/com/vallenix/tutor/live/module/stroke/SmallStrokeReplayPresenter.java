/*
 * Reuses SmallStrokePresenter and empties its page stroke cache when a message's what is 24.
 */
package com.vallenix.tutor.live.module.stroke;

import android.os.Message;

public class SmallStrokeReplayPresenter extends SmallStrokePresenter {
    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 24) {
            clearStrokeInfoCache();
        }
    }
}
