/*
 * Extends StrokePresenter to clear the page stroke cache on a resetting RoomSnapshot (type 176) or
 * on a message whose what is 24.
 */
package com.vallenix.tutor.live.module.stroke;

import android.os.Message;

import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.vallenix.tutor.live.engine.lecture.userdata.RoomSnapshot;

public class StrokeReplayPresenter extends StrokePresenter {
    @Override
    public void onUserData(IUserData data) {
        if (data == null) {
            return;
        }
        // Non-reset snapshots are dropped. Clearing the cache leaves strokes already on the pad in
        // place.
        if (data.getType() != 176) {
            super.onUserData(data);
        } else if (((RoomSnapshot) data).isReset()) {
            clearStrokeInfoCache();
        }
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 24) {
            clearStrokeInfoCache();
        }
    }
}
