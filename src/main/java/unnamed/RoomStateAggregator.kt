/*
 * Folds an ordered list of room messages into the current room state. The constructor replays each
 * message through dispatch, which either replaces the room info, config or teacher info as a whole
 * or patches fields inside them. Patches use safe calls, so they take effect only after the object
 * they target has arrived. Widget events are collected apart and dropped whenever a page state
 * arrives, and unmatched types are kept aside.
 */
package unnamed

import com.vallenix.tutor.live.engine.common.userdata.AppBoxState
import com.vallenix.tutor.live.engine.common.userdata.LassoState
import com.vallenix.tutor.live.engine.common.userdata.PlayingState
import com.vallenix.tutor.live.engine.common.userdata.RealTimeActionBody
import com.vallenix.tutor.live.engine.common.userdata.RealTimeActionHeader
import com.vallenix.tutor.live.engine.common.userdata.SpeakingState
import com.vallenix.tutor.live.engine.common.userdata.base.IUserData
import com.vallenix.tutor.live.engine.common.userdata.widget.WidgetEvent
import com.vallenix.tutor.live.engine.common.userdata.widget.WidgetState
import com.vallenix.tutor.live.engine.small.userdata.ActiveStage
import com.vallenix.tutor.live.engine.small.userdata.BallotCardState
import com.vallenix.tutor.live.engine.small.userdata.Ban
import com.vallenix.tutor.live.engine.small.userdata.BanInfo
import com.vallenix.tutor.live.engine.small.userdata.InsertPageAfter
import com.vallenix.tutor.live.engine.small.userdata.KeynoteInfo
import com.vallenix.tutor.live.engine.small.userdata.Membership
import com.vallenix.tutor.live.engine.small.userdata.PageState
import com.vallenix.tutor.live.engine.small.userdata.QuizConfig
import com.vallenix.tutor.live.engine.small.userdata.RealTimeStroke
import com.vallenix.tutor.live.engine.small.userdata.RealTimeStrokeHeader
import com.vallenix.tutor.live.engine.small.userdata.RewardState
import com.vallenix.tutor.live.engine.small.userdata.RolePlayState
import com.vallenix.tutor.live.engine.small.userdata.RoomConfig
import com.vallenix.tutor.live.engine.small.userdata.RoomInfo
import com.vallenix.tutor.live.engine.small.userdata.RoomMicState
import com.vallenix.tutor.live.engine.small.userdata.RoomSnapshot
import com.vallenix.tutor.live.engine.small.userdata.SendMessage
import com.vallenix.tutor.live.engine.small.userdata.StageInfo
import com.vallenix.tutor.live.engine.small.userdata.Stroke
import com.vallenix.tutor.live.engine.small.userdata.StrokeInfo
import com.vallenix.tutor.live.engine.small.userdata.StudentRoomConfig
import com.vallenix.tutor.live.engine.small.userdata.TeacherInfo
import com.vallenix.tutor.live.engine.small.userdata.Unban
import com.vallenix.tutor.live.engine.small.userdata.UpdateStage
import com.vallenix.tutor.live.engine.small.userdata.singlequestionquiz.SingleQuestionQuizState

class RoomStateAggregator(userDataList: List<IUserData>) {

    var roomInfo: RoomInfo? = null
        private set
    var roomConfig: RoomConfig? = null
        private set
    var teacherInfo: TeacherInfo? = null
        private set
    /**
     * Receives every message type that dispatch does not match, in arrival order.
     */
    private val otherData = mutableListOf<IUserData>()
    /**
     * Holds the widget events seen since the last PageState, in arrival order.
     */
    val widgetEvents = mutableListOf<IUserData>()

    /**
     * Kotlin runs this after the property initializers above, so the lists exist before dispatch.
     * List order decides which value wins: RoomInfo followed by RoomSnapshot leaves the snapshot's
     * roomInfo.
     */
    init {
        for (data in userDataList) {
            dispatch(data)
        }
    }

    private fun dispatch(data: IUserData) {
        when (data) {
            is RoomSnapshot -> {
                // A snapshot overwrites all three at once, which discards any patches made to the
                // earlier roomInfo.
                roomInfo = data.roomInfo
                roomConfig = data.roomConfig
                teacherInfo = data.teacherInfo
            }
            is RoomInfo -> roomInfo = data
            is RoomConfig -> roomConfig = data
            is TeacherInfo -> teacherInfo = data
            is StudentRoomConfig -> roomConfig = data.roomConfig
            is PageState -> {
                // Without a prior RoomInfo the page state is dropped, but the widget events are
                // still cleared.
                roomInfo?.pageState = data
                // PageState refreshes the entire widgets state; we should just clear out the widget events.
                widgetEvents.clear()
            }

            is SendMessage,
            is BanInfo,
            is Ban,
            is Unban -> {
                // not aggregated here
            }

            is KeynoteInfo -> {
                roomInfo?.keynoteInfo = data
            }
            is InsertPageAfter -> {
                // The insert is skipped unless both a room info and its keynote info already
                // exist.
                roomInfo?.keynoteInfo?.insertPage(data.page, data.currentPageId)
            }
            is Stroke -> {

                // While the app box is available, strokes go to the extra stroke info of their page.
                fun handleDrawStroke(): Boolean {
                    // A null room, page state or app box counts as unavailable, so the stroke
                    // falls through to the current-page check below.
                    if (!(roomInfo?.pageState?.appBoxState?.isAvailable ?: false)) return false

                    roomInfo?.pageState?.apply {
                        // Strokes are grouped by page: the first stroke for a page id creates a
                        // StrokeInfo, and later strokes for that page append to it.
                        val matchingStrokeInfo = extraStrokeInfo.firstOrNull { it.pageId == data.currentPageId }
                        if (matchingStrokeInfo != null) {
                            matchingStrokeInfo.addStroke(data)
                        } else {
                            extraStrokeInfo.add(StrokeInfo(data))
                        }
                    }
                    // Returning true marks the stroke as consumed, so it is not also added to the
                    // main stroke info.
                    return true
                }

                if (!handleDrawStroke()) {
                    data.currentPageId?.let {
                        // Strokes without a page id, or for a page other than the current one, are
                        // dropped; a stroke for page 7 is kept only while pageId is 7.
                        if (it.toInt() == roomInfo?.pageState?.pageId) {
                            roomInfo?.pageState?.strokeInfo?.addStroke(data)
                        }
                    }
                }
            }
            is RealTimeStrokeHeader,
            is RealTimeStroke -> {
                // ignore
            }
            is LassoState -> roomInfo?.pageState?.lassoState = data
            is StageInfo -> roomInfo?.stageInfo = data
            is UpdateStage -> roomInfo?.stageInfo?.updateStage(data)
            is ActiveStage -> roomInfo?.stageInfo?.activeStage(data)
            is QuizConfig -> roomConfig?.quizConfig = data
            is SingleQuestionQuizState -> roomInfo?.pageState?.singleQuestionQuizState = data
            is BallotCardState -> roomInfo?.pageState?.ballotCardState = data
            is Membership -> roomInfo?.membership = data
            is RoomMicState -> roomInfo?.micState = data
            is RewardState -> roomInfo?.rewardState = data
            is SpeakingState -> roomInfo?.pageState?.speakingState = data
            is PlayingState -> roomInfo?.playingState = data as LiveStateProvider
            is AppBoxState -> roomInfo?.pageState?.appBoxState = data
            is RolePlayState -> roomInfo?.pageState?.rolePlayState = data
            is WidgetState<*> -> {
                // The room-wide widget state is updated first, then the current page's copy, and
                // the page step is skipped when there is no page state.
                roomInfo?.apply {
                    updateGlobalWidgetState(data)
                    pageState?.updateWidgetState(data)
                }
            }
            is WidgetEvent -> widgetEvents.add(data)
            is RealTimeActionHeader,
            is RealTimeActionBody -> {
                // ignore
            }
            else -> {
                otherData.add(data)
            }
        }
    }
}
