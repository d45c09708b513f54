/*
 * Replay room status handling: room info arriving as user data is kept as the latest value, passed
 * to the delegate and mirrored to the engine as a teacher-in-room message. It reaches the base
 * status update only while updating is enabled. A message with what 22 switches updating on or off
 * and re-applies the latest room info at once.
 */
package com.vallenix.tutor.live.module.roomstatus;

import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.vallenix.tutor.live.common.data.course.Episode;
import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.vallenix.tutor.live.engine.interfaces.IRoomInfo;
import com.vallenix.tutor.live.engine.small.userdata.RoomInfo;

public class RoomStatusReplayPresenter<TRoomInfo extends IRoomInfo>
        extends RoomStatusPresenter<TRoomInfo> {

    @Nullable
    private TRoomInfo currentRoomInfo;
    private boolean updateRoomStatusEnabled = true;

    @Override
    public void onUserData(IUserData userdata) {
        if (userdata instanceof RoomInfo) {
            RoomInfo roomInfo = (RoomInfo) userdata;
            updateRoomStatus((TRoomInfo) roomInfo);
        } else {
            super.onUserData(userdata);
        }
    }

    @Override
    protected void updateRoomStatus(TRoomInfo roomInfo) {
        // Stored before the enabled check so that re-enabling can replay the newest info.
        this.currentRoomInfo = roomInfo;
        beforeRoomStatusUpdated(roomInfo);
        if (!updateRoomStatusEnabled) {
            getV();
            return;
        }

        super.updateRoomStatus(roomInfo);

    }

    private void beforeRoomStatusUpdated(TRoomInfo roomInfo) {
        delegate.onRoomInfoUpdated(roomInfo);
        updateReceiveTeacherAudioStatus(roomInfo);
    }

    private void updateReceiveTeacherAudioStatus(IRoomInfo roomInfo) {
        Message msg = Message.obtain();
        msg.what = 19;
        // arg1 is 1 only when the info, its membership and isTeacherInRoom all hold; a null info
        // or membership sends 0.
        boolean ready = roomInfo != null
                && roomInfo.getMembership() != null
                && roomInfo.getMembership().isTeacherInRoom();
        msg.arg1 = ready ? 1 : 0;
        getRoomInterface().getEngine().sendMessage(msg);
    }

    @Override
    public void handleMessage(@NonNull Message message) {
        switch (message.what) {
            case 22: {
                // obj must be a non-null Boolean, since it is cast and unboxed.
                setRoomStatusUpdatingEnabled((Boolean) message.obj);
                break;
            }
            default:
                break;
        }
    }

    private void setRoomStatusUpdatingEnabled(boolean roomStatusUpdatingEnabled) {
        this.updateRoomStatusEnabled = roomStatusUpdatingEnabled;
        if (currentRoomInfo != null) {
            updateRoomStatus(currentRoomInfo);
        }
    }

    @Override
    protected void updateTimeCounter(TRoomInfo roomInfo, Episode episode) {
    }
}
