/*
 * Relays user data for the small-room presenters: onUserData logs each item, forwards it, and
 * splits composite items into their parts, while innerOnUserData updates the SmallRoom model for
 * known types before notifying every registered callback. The dispatch flag and the recursive call
 * in innerOnUserData work together so that nested data is forwarded once per level. As a trace, a
 * StudentEnterResult with dispatch true forwards the result, then its room config, then its room
 * info; the room info re-enters with false and forwards membership, keynote and page state; the
 * page state re-enters and forwards its ballot card and quiz states; teacher info comes last.
 */
package com.vallenix.tutor.live.module.cornerstone;

import android.support.annotation.Nullable;

import com.vallenix.tutor.live.common.mvp.BaseP;
import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.vallenix.tutor.live.engine.common.userdata.widget.WidgetState;
import com.vallenix.tutor.live.engine.small.userdata.ActiveStage;
import com.vallenix.tutor.live.engine.small.userdata.InsertPageAfter;
import com.vallenix.tutor.live.engine.small.userdata.KeynoteInfo;
import com.vallenix.tutor.live.engine.small.userdata.Membership;
import com.vallenix.tutor.live.engine.small.userdata.PageState;
import com.vallenix.tutor.live.engine.small.userdata.RolePlayState;
import com.vallenix.tutor.live.engine.small.userdata.RoomConfig;
import com.vallenix.tutor.live.engine.small.userdata.RoomInfo;
import com.vallenix.tutor.live.engine.small.userdata.StudentEnterResult;
import com.vallenix.tutor.live.engine.small.userdata.StudentRoomConfig;
import com.vallenix.tutor.live.engine.small.userdata.TeacherInfo;
import com.vallenix.tutor.live.engine.small.userdata.singlequestionquiz.SingleQuestionQuizState;
import com.vallenix.tutor.live.room.small.SmallRoom;

import java.util.ArrayList;
import java.util.List;

import unnamed.EventLogger;
import unnamed.LogFactory;
import unnamed.UserDataListenerSet;

/**
 * 数据的中继站.
 */
public abstract class SmallCornerStonePresenter extends BaseP<UserDataListenerSet.Listener> {
    /**
     * Every incoming item is logged at warn level with its type and toString.
     */
    protected final EventLogger debugLog = LogFactory.getLogger("SmallCornerStonePresenter");
    /**
     * Kept in registration order; register skips null and duplicates, and detach empties it.
     */
    private List<UserDataListenerSet.UserDataCallback> userDataHandlerList = new ArrayList<>();

    @Override
    public void detach() {
        super.detach();
        unregisterAll();
    }

    @Override
    public Class<UserDataListenerSet.Listener> getViewClass() {
        return UserDataListenerSet.Listener.class;
    }

    public void onUserData(IUserData ud) {
        onUserData(ud, true);
    }

    protected void onUserData(IUserData ud, boolean dispatch) {
        if (ud == null) {
            return;
        }
        debugLog.warn("onUserData", "receive user data : " + ud.getType() + ":" + ud.toString());
        switch (ud.getType()) {
            // Unlike the large presenter, the composite itself is forwarded first, subject to the
            // flag, and only then its parts.
            case 1002: {
                dispatchUserDataIfNeeded(dispatch, ud);

                RoomInfo roomInfo = (RoomInfo) ud;

                innerOnUserData(roomInfo.getMembership(), false);
                innerOnUserData(roomInfo.getKeynoteInfo(), false);
                // True so the page state's own ballot card and quiz states are split out through
                // the 1003 branch.
                innerOnUserData(roomInfo.getPageState(), true);
                break;
            }
            case 1005: {
                dispatchUserDataIfNeeded(dispatch, ud);
                StudentEnterResult studentEnterResult = (StudentEnterResult) ud;
                innerOnUserData(studentEnterResult.getRoomConfig(), false);
                // True so the room info is split further through the 1002 branch.
                innerOnUserData(studentEnterResult.getRoomInfo(), true);
                innerOnUserData(studentEnterResult.getTeacherInfo(), false);
                break;
            }
            case 1003: {
                dispatchUserDataIfNeeded(dispatch, ud);
                PageState pageState = (PageState) ud;
                innerOnUserData(pageState.getBallotCardState(), false);
                innerOnUserData(pageState.getSingleQuestionQuizState(), false);
                break;
            }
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
        switch (ud.getType()) {
            case 1026: {
                KeynoteInfo keynoteInfo = (KeynoteInfo) ud;
                getBaseRoom().updateKeynoteInfo(keynoteInfo, true);
                // The keynote has already been stored at this point; an empty or missing section
                // list is only logged.
                if (keynoteInfo.getSectionList() == null || keynoteInfo.getSectionList().isEmpty()) {
                    String keynoteInfoEmpty = "keynoteInfoEmpty";
                    debugLog.info("enterRoom",  "error", keynoteInfoEmpty);
                }
            }
            break;
            case 1003: {
                PageState pageState = (PageState) ud;
                getBaseRoom().updatePageState(pageState);
            }
            break;
            case 1002: {
                RoomInfo roomInfo = (RoomInfo) ud;
                getBaseRoom().updateRoomInfo(roomInfo);
            }
            break;
            case 1047: {
                ActiveStage activeStage = (ActiveStage) ud;
                getBaseRoom().activeStage(activeStage);
            }
            break;
            case 1074:
                RoomConfig roomConfig = (RoomConfig) ud;
                getBaseRoom().updateRoomConfig(roomConfig);
                break;
            case 1004:
                getBaseRoom().updateTeacherInfo((TeacherInfo) ud);
                break;
            case 1100:
                RolePlayState rolePlayState = (RolePlayState) ud;
                getBaseRoom().updateRolePlayState(rolePlayState);
                break;
            case 1008:
                Membership membership = (Membership) ud;
                getBaseRoom().updateMemberShip(membership);
                break;
            case 1018:
                InsertPageAfter insertPageAfter = (InsertPageAfter) ud;
                getBaseRoom().insertPage(insertPageAfter);
                break;
            case 1091:
                StudentRoomConfig studentRoomConfig = (StudentRoomConfig) ud;
                // The inner RoomConfig is sent through the public entry with dispatch true, so it
                // is forwarded and stored via the 1074 branch before the StudentRoomConfig itself
                // reaches the callbacks.
                onUserData(studentRoomConfig.getRoomConfig());
                break;
            case 1076:
                SingleQuestionQuizState udSqqState = (SingleQuestionQuizState) ud;
                // The quiz state is written into the current page state in place; it is dropped
                // when the room has no page state.
                PageState pageState = getBaseRoom().getRoomInfo().getPageState();
                if (pageState != null) {
                    pageState.setSingleQuestionQuizState(udSqqState);
                }
                break;
            case 11001:
                WidgetState userData = (WidgetState) ud;
                getBaseRoom().updateWidgetState(userData);
                break;
            default:
                break;
        }
    }

    protected SmallRoom getBaseRoom() {
        // Throws ClassCastException if the room interface holds something other than a SmallRoom.
        return (SmallRoom) getRoomInterface().getRoom();
    }

    public SmallCornerStonePresenter register(UserDataListenerSet.UserDataCallback handler) {
        if (handler != null && !userDataHandlerList.contains(handler)) {
            userDataHandlerList.add(handler);
        }
        // Returned for chained register calls.
        return this;
    }

    private void unregisterAll() {
        userDataHandlerList.clear();
    }
}
