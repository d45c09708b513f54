/*
 * Relays user data for the large-room presenters: each incoming item is split into its parts where
 * needed, the room model is updated for the types it tracks, and each resulting piece is passed to
 * every registered callback in registration order. The callback list is the only state shared
 * between these paths; it is filled by register and emptied on detach. A Message with what 30
 * replays the room's stored room info through the same path.
 */
package com.vallenix.tutor.live.module.cornerstone;

import android.os.Message;
import android.support.annotation.Nullable;

import com.vallenix.tutor.live.common.mvp.BaseP;
import com.vallenix.tutor.live.conan.large.ConanLargeRoom;
import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.vallenix.tutor.live.engine.conan.ActiveStage;
import com.vallenix.tutor.live.engine.conan.KeynoteInfo;
import com.vallenix.tutor.live.engine.conan.PageState;
import com.vallenix.tutor.live.engine.conan.large.RoomInfo;
import com.vallenix.tutor.live.engine.conan.large.StudentEnterResult;

import java.util.ArrayList;
import java.util.List;

import unnamed.UserDataListenerSet;

/**
 * 数据的中继站.
 */
public abstract class LargeCornerStonePresenter extends BaseP<UserDataListenerSet.Listener> {

    /**
     * Kept in registration order; register skips null and anything contains() already finds, so a
     * handler is added at most once until detach clears the list.
     */
    private List<UserDataListenerSet.UserDataCallback> userDataHandlerList = new ArrayList<>();

    @Override
    public void detach() {
        super.detach();
        // After this the list is empty, so callbacks must be registered again if the presenter is
        // reattached.
        unregisterAll();
    }

    @Override
    public Class<UserDataListenerSet.Listener> getViewClass() {
        return UserDataListenerSet.Listener.class;
    }

    public void onUserData(IUserData ud) {
        onUserData(ud, true);
    }

    /**
     * With dispatch false the caller has already forwarded ud itself and only wants its parts
     * split out; the default branch honours the flag, but types 30009 and 30013 are forwarded
     * either way and 30010 is dropped.
     */
    protected void onUserData(IUserData ud, boolean dispatch) {
        if (ud == null) {
            return;
        }
        switch (ud.getType()) {
            case 30009:
                innerOnUserData((PageState) ud, false);
                break;
            case 30010:
                break;
            case 30013:
                innerOnUserData(ud, false);
                break;
            // The StudentEnterResult itself never reaches the callbacks; its student state, room
            // info, and the room info's stage, keynote and page state are forwarded in that order,
            // each with false so none is split again.
            case 40001:
                StudentEnterResult result = (StudentEnterResult) ud;
                innerOnUserData(result.getStudentState(), false);
                innerOnUserData(result.getRoomInfo(), false);
                innerOnUserData(result.getRoomInfo().stageInfo, false);
                innerOnUserData(result.getRoomInfo().keynoteInfo, false);
                innerOnUserData(result.getRoomInfo().pageState, false);
                break;
            // The RoomInfo goes first so the room model holds it before its stage, keynote and
            // page state are forwarded.
            case 40003: {
                RoomInfo roomInfo = (RoomInfo) ud;

                innerOnUserData(roomInfo, false);
                innerOnUserData(roomInfo.stageInfo, false);
                innerOnUserData(roomInfo.keynoteInfo, false);
                innerOnUserData(roomInfo.pageState, false);
            }
            break;
            default:
                dispatchUserDataIfNeeded(dispatch, ud);
        }
    }

    void dispatchUserDataIfNeeded(boolean dispatch, IUserData ud) {
        if (dispatch) {
            innerOnUserData(ud, false);
        }
    }

    /**
     * 更新房间状态并通知所有已注册的处理器.
     *
     * @param ud 要处理的userData
     * @param shouldDispatch 为 true 时再走一遍 onUserData, 以拆分其中包含的子数据.
     */
    void innerOnUserData(@Nullable IUserData ud, boolean shouldDispatch) {
        if (ud == null) {
            return;
        }
        // The room model is updated before any callback runs, so a handler reading the room
        // already sees this item's state.
        updateBaseRoomWithUserData(ud);
        for (UserDataListenerSet.UserDataCallback handler : userDataHandlerList) {
            handler.onUserData(ud);
        }

        if (shouldDispatch) {
            onUserData(ud, false);
        }
    }

    private void updateBaseRoomWithUserData(IUserData ud) {
        if (ud == null) {
            return;
        }

        // Only these four types change the room model; every other type passes through unchanged.
        switch (ud.getType()) {
            case 30008: {
                KeynoteInfo keynoteInfo = (KeynoteInfo) ud;
                ((ConanLargeRoom) getBaseRoom()).updateKeynoteInfo(keynoteInfo);
            }
            break;
            case 30009: {
                PageState pageState = (PageState) ud;
                ((ConanLargeRoom) getBaseRoom()).updatePageState(pageState);
            }
            break;
            case 40003: {
                RoomInfo roomInfo = (RoomInfo) ud;
                ((ConanLargeRoom) getBaseRoom()).updateRoomInfo(roomInfo);
            }
            break;
            case 30013: {
                ActiveStage activeStage = (ActiveStage) ud;
                ((ConanLargeRoom) getBaseRoom()).activeStage(activeStage);
            }
            break;
            default:
                break;
        }
    }

    protected ConanLargeRoom getBaseRoom() {
        // Throws ClassCastException if the room interface holds something other than a
        // ConanLargeRoom.
        return (ConanLargeRoom) getRoomInterface().getRoom();
    }

    public LargeCornerStonePresenter register(UserDataListenerSet.UserDataCallback handler) {
        if (handler != null && !userDataHandlerList.contains(handler)) {
            userDataHandlerList.add(handler);
        }
        // Returned for chained register calls.
        return this;
    }

    private void unregisterAll() {
        userDataHandlerList.clear();
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 30) {
            ConanLargeRoom baseRoom = getBaseRoom();
            // A null roomInfo ends at the null check in onUserData.
            onUserData(baseRoom.roomInfo);
        }
    }
}
