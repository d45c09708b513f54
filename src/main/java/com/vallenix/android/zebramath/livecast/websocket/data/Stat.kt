package com.vallenix.android.zebramath.livecast.websocket.data

import com.zensazo.android.common.data.BaseData

/**
 * Base of the room statistics a StatMessage carries; the integer "type" picks the subclass
 * (see the Stat adapter registered in ZebraMathApplicationLike).
 */
abstract class Stat(val type: Int = 0) : BaseData() {
    /** Server time (ms) the stat takes effect at; the room clock releases it then. */
    var timestamp: Long = 0
}
