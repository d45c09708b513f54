/*
 * Holds an integer open/closed state for a widget tagged with keys 4 and 3. Companion extensions
 * read it from one WidgetState or search either room type's globalWidgetStates, returning null
 * when it is absent.
 */
package com.vallenix.tutor.live.engine.common.widget.state

import com.vallenix.tutor.live.engine.common.userdata.widget.WidgetState
import com.vallenix.tutor.live.engine.common.userdata.widget.WidgetStateData
import com.vallenix.tutor.live.engine.lecture.userdata.RoomInfo
import com.vallenix.tutor.live.engine.small.userdata.RoomInfo as SmallRoomInfo

import unnamed.WidgetDataTag

/**
 * The private constructor defaults state to CLOSED.
 */
@WidgetDataTag(keys = [4, 3])
class KeynoteZoneLiveWidgetState private constructor(val state: Int = CLOSED) : WidgetStateData() {
    companion object {
        /**
         * The as? cast yields null instead of throwing when the data is another type.
         */
        @JvmStatic
        fun WidgetState<*>.getKeynoteZoneLiveWidgetState() = widgetData as? KeynoteZoneLiveWidgetState

        /**
         * Returns the first matching global entry's data, or null; the cast after find cannot fail
         * because find already checked the type.
         */
        @JvmStatic
        fun RoomInfo.getKeynoteZoneLiveWidgetState() =
                (globalWidgetStates.find { it.widgetData is KeynoteZoneLiveWidgetState })
                        ?.let { it.widgetData as KeynoteZoneLiveWidgetState }

        @JvmStatic
        fun SmallRoomInfo.getKeynoteZoneLiveWidgetState() =
                (globalWidgetStates.find { it.widgetData is KeynoteZoneLiveWidgetState })
                        ?.let { it.widgetData as KeynoteZoneLiveWidgetState }

        /**
         * state is expected to hold one of these two codes.
         */
        const val OPENED = 100
        const val CLOSED = 0
    }
}
