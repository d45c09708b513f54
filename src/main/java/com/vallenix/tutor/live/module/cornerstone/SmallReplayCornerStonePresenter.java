/*
 * Replay variant of the small presenter that intercepts RoomSnapshot items of type 1001 and passes
 * every other type to the base handling. Only reset snapshots have an effect: the snapshot is
 * forwarded, followed by its room config, room info (split further) and teacher info, the same
 * order used for a StudentEnterResult. The replay listener's onSimulatedRoom builds a
 * RoomStateAggregator from a message list and replays the same three items plus the widget events.
 */
package com.vallenix.tutor.live.module.cornerstone;

import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.vallenix.tutor.live.engine.small.userdata.RoomSnapshot;

import java.util.List;

import unnamed.EmptyReplayListener;
import unnamed.ReplayListener;
import unnamed.RoomStateAggregator;

public class SmallReplayCornerStonePresenter extends SmallCornerStonePresenter {
    private ReplayListener replayControllerCallback;

    @Override
    protected void onUserData(IUserData ud, boolean dispatch) {
        if (ud == null) {
            return;
        }
        if (ud.getType() != 1001) {
            super.onUserData(ud, dispatch);
        } else {

            RoomSnapshot snapshot = (RoomSnapshot) ud;
            // A snapshot without the reset flag is neither forwarded nor applied to the room.
            if (snapshot.isReset()) {
                dispatchUserDataIfNeeded(true, snapshot);
                innerOnUserData(snapshot.getRoomConfig(), false);
                innerOnUserData(snapshot.getRoomInfo(), true);
                innerOnUserData(snapshot.getTeacherInfo(), false);
            }
        }
    }

    private void resetRoom(RoomStateAggregator roomState) {
        innerOnUserData(roomState.getRoomConfig(), false);
        // True re-enters onUserData, which splits out membership, keynote and page state.
        innerOnUserData(roomState.getRoomInfo(), true);
        innerOnUserData(roomState.getTeacherInfo(), false);
        // 这个时候要把这个时刻的widget 事件都add一遍
        dispatchWidgetEventsOnSeekEndPage(roomState.getWidgetEvents());
    }

    private void dispatchWidgetEventsOnSeekEndPage(List<IUserData> widgetEventsAtCurrPage) {
        for (IUserData widgetUserData : widgetEventsAtCurrPage) {
            innerOnUserData(widgetUserData, false);
        }
        // Clearing the aggregator's list means a second pass over it forwards no widget events.
        widgetEventsAtCurrPage.clear();
    }

    public ReplayListener getReplayControllerCallback() {
        if (replayControllerCallback == null) {
            replayControllerCallback = new EmptyReplayListener() {
                @Override
                public final void onUserData(IUserData ud) {
                    SmallReplayCornerStonePresenter.this.onUserData(ud);
                }

                @Override
                public final void onSimulatedRoom(List<IUserData> messages) {
                    RoomStateAggregator roomState = new RoomStateAggregator(messages);
                    resetRoom(roomState);
                }
            };
        }
        return replayControllerCallback;
    }
}
