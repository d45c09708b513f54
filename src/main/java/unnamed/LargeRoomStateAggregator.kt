package unnamed

import com.vallenix.tutor.live.engine.common.userdata.base.IUserData
import com.vallenix.tutor.live.engine.common.userdata.widget.WidgetEvent
import com.vallenix.tutor.live.engine.lecture.userdata.PageState
import com.vallenix.tutor.live.engine.lecture.userdata.RoomInfo
import com.vallenix.tutor.live.engine.lecture.userdata.RoomSnapshot
import com.vallenix.tutor.live.engine.lecture.userdata.Stroke
import com.vallenix.tutor.live.engine.lecture.userdata.StrokeInfo
import com.vallenix.tutor.live.engine.lecture.userdata.StudentState

/**
 * The large-class room's state folded from a snapshot or a list of user data (the replay's
 * simulated room), as RoomStateAggregator does for the small room: later items override earlier ones.
 */
class LargeRoomStateAggregator(userDataList: List<IUserData>) {
    @JvmField var roomInfo: RoomInfo? = null
    @JvmField var studentState: StudentState? = null
    /** The strokes of each page, by page id. */
    @JvmField val strokeInfoMap = linkedMapOf<Int, StrokeInfo>()
    /** The widget events since the latest page state, in arrival order. */
    @JvmField val widgetEvents = mutableListOf<IUserData>()

    constructor(snapshot: RoomSnapshot) : this(listOf<IUserData>(snapshot))

    init {
        userDataList.forEach { dispatch(it) }
    }

    private fun dispatch(data: IUserData) {
        when (data) {
            is RoomSnapshot -> {
                roomInfo = data.roomInfo
                strokeInfoMap.clear()
                data.toStrokeInfoIterable().forEach { strokeInfoMap[it.pageId] = StrokeInfo(it) }
            }
            is RoomInfo -> roomInfo = data
            is StudentState -> studentState = data
            is StrokeInfo -> strokeInfoMap[data.pageId] = StrokeInfo(data)
            is Stroke -> strokeInfoMap[data.currentPageId]?.addStroke(data)
                    ?: strokeInfoMap.put(data.currentPageId, StrokeInfo(data))
            is PageState -> {
                roomInfo?.pageState = data
                widgetEvents.clear()
            }
            is WidgetEvent -> widgetEvents.add(data)
        }
    }
}
