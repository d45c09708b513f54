/*
 * A Stat reporting the room's lifecycle stage and user count, both read-only from outside, with
 * constants naming the four stage codes.
 */
package com.vallenix.android.zebramath.livecast.websocket.data

class RoomInfoStat : Stat() {

    /**
     * 1: created
     * 2: open
     * 3: closed
     * 4: stream_closed
     */
    var stage: Int = 0
        private set

    var userCount: Int = 0
        private set

    companion object {
        const val STAGE_CREATED = 1
        const val STAGE_OPEN = 2
        const val STAGE_CLOSED = 3
        const val STAGE_STREAM_CLOSED = 4
    }

}
