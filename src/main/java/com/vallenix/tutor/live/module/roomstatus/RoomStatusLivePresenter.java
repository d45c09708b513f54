/*
 * Live-room room status handling: on resume it re-reads the current room info and the live episode
 * and hands both to the time counter. Each room info update goes to the delegate before the base
 * class handles it.
 */
package com.vallenix.tutor.live.module.roomstatus;

import android.arch.lifecycle.Lifecycle;

import com.vallenix.tutor.live.common.data.course.Episode;
import com.vallenix.tutor.live.engine.interfaces.IRoomInfo;
import com.vallenix.tutor.live.engine.small.userdata.RoomInfo;

import android.arch.lifecycle.OnLifecycleEvent;

public class RoomStatusLivePresenter<TRoomInfo extends IRoomInfo>
        extends RoomStatusPresenter<TRoomInfo> {

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        // 主动更新一次
        TRoomInfo roomInfo = roomInfoStatusHandler.getRoomInfo();
        Episode episode = getRoomBundle().getLiveEpisode();
        updateTimeCounter(roomInfo, episode);
    }

    @Override
    protected void updateRoomStatus(TRoomInfo roomInfo) {
        // The delegate sees the new info before the base status handling runs.
        delegate.onRoomInfoUpdated(roomInfo);
        super.updateRoomStatus(roomInfo);
    }

    @Override
    protected void endClass() {
        if (roomInfoStatusHandler.getRoomInfo() instanceof RoomInfo) {
            getV();
        }
        super.endClass();
    }

}
