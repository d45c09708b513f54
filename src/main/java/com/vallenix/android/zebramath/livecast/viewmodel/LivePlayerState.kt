/*
 * Holds the MvRx state of the live player screen: the ids from the launch args, the loaded room
 * and quiz, the chosen quality, connection status and UI flags. The stream url for the chosen
 * quality is derived from the room's pull url.
 */
package com.vallenix.android.zebramath.livecast.viewmodel

import com.airbnb.mvrx.MvRxState
import com.vallenix.android.zebramath.livecast.data.LivecastArgs
import com.vallenix.android.zebramath.livecast.data.Quiz
import com.vallenix.android.zebramath.livecast.data.Room

data class LivePlayerState(
    val missionId: Int = 0,
    val roomId: Int = 0,
    val room: Room? = null,
    val quiz: Quiz? = null,
    val quality: Quality = Quality.HD,
    val qualityChanged: Boolean = false,
    val userCount: Int = 0,
    val liveState: LiveState = LiveState.Init,
    val socketCloseCode: Int = 0,
    val roomClosing: Boolean = false,
    val messages: List<String> = listOf(),
    val qualityMenuVisible: Boolean = false
) : MvRxState {
    /**
     * Only the mission and room ids come from the args; every other field keeps its default, so
     * playback starts in LiveState.Init with HD quality.
     */
    constructor(args: LivecastArgs) : this(args.missionId, args.roomId)

    val socketConnected: Boolean get() = liveState == LiveState.SocketConnected

    val roomClosed: Boolean get() = liveState == LiveState.RoomClosed

    // Low quality streams carry a "_480" suffix before the first dot of the last path segment of the pull url
    fun getVideoUrl(): String? {
        // Returns null until a room with a non-null pull url is in state.
        val room = this.room ?: return null
        val pullUrl = room.pullUrl ?: return null
        return when (quality) {
            Quality.HD -> pullUrl
            Quality.LD -> {
                val pos = pullUrl.indexOf('.', pullUrl.lastIndexOf('/') + 1)
                if (pos >= 0) {
                    pullUrl.substring(0, pos) + "_480" + pullUrl.substring(pos)
                } else {
                    pullUrl + "_480"
                }
            }
        }
    }

    companion object
}
