/*
 * Shared base for room status presenters: once attached it listens on the default EventBus, and an
 * event with code 9 or 20 ends the class, which calls the view's onRoomClosed. Subclasses override
 * updateRoomStatus, updateTimeCounter and endClass. init must run first so that the room info
 * provider and delegate they rely on are set.
 */
package com.vallenix.tutor.live.module.roomstatus;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.vallenix.tutor.live.common.data.course.Episode;
import com.vallenix.tutor.live.common.mvp.BaseP;
import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.vallenix.tutor.live.engine.interfaces.IRoomInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import unnamed.EventLogger;
import unnamed.EventPayload;
import unnamed.LoggerFactory;
import unnamed.ReplayArguments;
import unnamed.RoomInfoContract.RoomInfoProvider;
import unnamed.RoomInfoContract.RoomStateListener;
import unnamed.UserDataListenerSet.UserDataCallback;

public abstract class RoomStatusPresenter<TRoomInfo extends IRoomInfo>
        extends BaseP<RoomStateListener> implements UserDataCallback {
    private static final String TAG = "RoomStatusPresenter";

    protected RoomStatusDelegate delegate;
    protected RoomInfoProvider<TRoomInfo> roomInfoStatusHandler;
    protected final EventLogger liveLogger = LoggerFactory.getLogger(TAG);

    public abstract static class RoomStatusDelegate {
        private RoomInfoProvider<? extends IRoomInfo> roomInfoProvider;

        public RoomStatusDelegate(@NonNull RoomInfoProvider<? extends IRoomInfo> roomInfoProvider) {
            this.roomInfoProvider = roomInfoProvider;
        }

        public void onRoomInfoUpdated(IRoomInfo roomInfo) {
        }
    }

    public RoomStatusPresenter() {
    }

    public void init(@NonNull RoomStatusDelegate delegate) {
        // Raw cast of the provider from the room interface; nothing here checks that its info type
        // matches TRoomInfo.
        this.roomInfoStatusHandler = (RoomInfoProvider) getRoomInterface().getRoomInfoProvider();
        this.delegate = delegate;
    }

    @Override
    public void attach(@NonNull RoomStateListener view) {
        super.attach(view);
        // Registration follows super.attach, and detach unregisters after super.detach; a second
        // attach without a detach in between would make EventBus reject the repeated registration.
        EventBus.getDefault().register(this);
    }

    @Override
    public void detach() {
        getV();
        super.detach();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public Class<RoomStateListener> getViewClass() {
        return RoomStateListener.class;
    }

    private void startClass(long recessEndTime) {
    }

    protected void showRecess(long recessEndTime) {
        liveLogger.warn("showRecess", "endTime", recessEndTime);

        getV();
    }

    @Override
    public void onUserData(IUserData userdata) {
        // Null user data is ignored; other data is left to subclasses.
        if (userdata == null) {
            return;
        }
    }

    protected void updateTimeCounter(TRoomInfo roomInfo, Episode episode) {
    }

    /**
     * 各种状态改变之间处理。
     */
    protected void updateRoomStatus(TRoomInfo roomInfo) {
    }

    protected ReplayArguments getRoomBundle() {
        return getRoomInterface().getDataManager();
    }

    protected void endClass() {
        getV().onRoomClosed();
    }

    /**
     * Codes 9 and 20 both end the class; null payloads and other codes are ignored.
     */
    @Subscribe
    public void onEvent(@Nullable EventPayload e) {
        if (e == null) {
            return;
        }
        switch (e.getCode()) {
            case 9:
            case 20: {
                endClass();
                break;
            }
            default:
                break;
        }
    }

}
