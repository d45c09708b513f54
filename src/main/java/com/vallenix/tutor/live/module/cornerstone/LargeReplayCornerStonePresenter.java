/*
 * Replay variant of the large presenter that intercepts RoomSnapshot items of type 176 and passes
 * every other type to the base handling. A snapshot is forwarded itself, then wrapped in a
 * LargeRoomStateAggregator. A reset snapshot replays the student state, room info, stroke infos
 * and widget events, while a non-reset snapshot replays only the strokes. The replay listener's
 * onSimulatedRoom builds the aggregator from a message list and always performs the full reset.
 */
package com.vallenix.tutor.live.module.cornerstone;

import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.vallenix.tutor.live.engine.lecture.userdata.RoomSnapshot;
import com.vallenix.tutor.live.engine.lecture.userdata.StrokeInfo;

import java.util.List;

import unnamed.EmptyReplayListener;
import unnamed.EventLogger;
import unnamed.LargeRoomStateAggregator;
import unnamed.LogFactory;
import unnamed.ReplayListener;

public class LargeReplayCornerStonePresenter extends LargeCornerStonePresenter {
    private ReplayListener replayControllerCallback;
    private EventLogger log = LogFactory.getLogger("LargeReplayCornerStone");

    @Override
    protected void onUserData(IUserData ud, boolean dispatch) {
        if (ud == null) {
            return;
        }
        if (ud.getType() != 176) {
            super.onUserData(ud, dispatch);
        } else {
            RoomSnapshot snapshot = (RoomSnapshot) ud;
            log.warn("onUserData", "receive RoomSnapshot, reset=" + snapshot.isReset());
            // Passing true forwards the snapshot even when the caller's dispatch flag is false.
            dispatchUserDataIfNeeded(true, snapshot);
            LargeRoomStateAggregator roomState = new LargeRoomStateAggregator(snapshot);

            if (snapshot.isReset()) {
                resetRoom(roomState);
            } else {
                dispatchStrokeInfoFromSnapshot(roomState);
            }
        }
    }

    private void resetRoom(LargeRoomStateAggregator roomState) {
        // True re-enters onUserData with false, so the room info's stage, keynote and page state
        // are also forwarded after it.
        innerOnUserData(roomState.studentState, true);
        innerOnUserData(roomState.roomInfo, true);
        dispatchStrokeInfoFromSnapshot(roomState);
        // Widget events are replayed last, after the room state and strokes are in place.
        dispatchWidgetEventsOnSeekEndPage(roomState.widgetEvents);
    }

    private void dispatchWidgetEventsOnSeekEndPage(List<IUserData> widgetEventsAtCurrPage) {
        for (IUserData widgetUserData : widgetEventsAtCurrPage) {
            innerOnUserData(widgetUserData, false);
        }
        // Clearing the aggregator's list means a second pass over the same aggregator forwards no
        // widget events.
        widgetEventsAtCurrPage.clear();
    }

    private void dispatchStrokeInfoFromSnapshot(LargeRoomStateAggregator roomState) {
        for (StrokeInfo strokeInfo : roomState.strokeInfoMap.values()) {
            innerOnUserData(strokeInfo, false);
        }
    }

    public ReplayListener getReplayControllerCallback() {
        if (replayControllerCallback == null) {
            replayControllerCallback = new EmptyReplayListener() {
                @Override
                public final void onUserData(IUserData ud) {
                    LargeReplayCornerStonePresenter.this.onUserData(ud);
                }

                @Override
                public final void onSimulatedRoom(List<IUserData> messages) {
                    LargeRoomStateAggregator roomState = new LargeRoomStateAggregator(messages);
                    resetRoom(roomState);
                }
            };
        }
        return replayControllerCallback;
    }
}
