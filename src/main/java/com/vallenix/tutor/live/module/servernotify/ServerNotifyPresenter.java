/*
 * Turns server notify user data into view calls: a room destroy notify starts an auto-close
 * countdown with the given wait, and any other notify shows its message if it has one.
 */
package com.vallenix.tutor.live.module.servernotify;

import android.support.annotation.NonNull;

import com.vallenix.tutor.live.common.mvp.BaseP;
import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.vallenix.tutor.live.engine.interfaces.IServerNotify;

import unnamed.RoomEventContract.RoomEventListener;
import unnamed.UserDataListenerSet.UserDataCallback;

public class ServerNotifyPresenter
        extends BaseP<RoomEventListener>
        implements UserDataCallback {
    @Override
    public Class<RoomEventListener> getViewClass() {
        return RoomEventListener.class;
    }

    @Override
    public void onUserData(IUserData userdata) {
        if(userdata == null) {
            return;
        }

        // Types 212 and 1049 are both cast to IServerNotify; other types are ignored.
        switch (userdata.getType()) {
            case 212:
            case 1049:
                onServerNotifyPush((IServerNotify) userdata);
                break;
            default:
                break;
        }
    }

    private void onServerNotifyPush(@NonNull IServerNotify serverNotify) {
        // Destroy notifies never reach onErrorMessage, even when they carry a message.
        if (serverNotify.isDestroyRoomNotify()) {
            // 房间销毁倒计时
            getV().onAutoCloseCountdown(serverNotify.getDestroyRoomWait());
        } else {
            // 异常提示语
            String msg = serverNotify.getMessage();
            if (msg != null) {
                getV().onErrorMessage(msg);
            }
        }
    }

}
