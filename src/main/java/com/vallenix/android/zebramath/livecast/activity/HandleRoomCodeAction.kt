/*
 * Forwards each room code it receives to the activity's room-code handler.
 */
package com.vallenix.android.zebramath.livecast.activity

internal class HandleRoomCodeAction(private val activity: LivePlayerActivity) : (Int) -> Unit{
    override fun invoke(roomCode: Int) {
        activity.handleRoomCode(roomCode)
    }
}
