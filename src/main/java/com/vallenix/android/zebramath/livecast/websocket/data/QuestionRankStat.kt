/*
 * A Stat carrying an on flag and a rank id, both read-only from outside.
 */
package com.vallenix.android.zebramath.livecast.websocket.data

class QuestionRankStat : Stat() {

    var isOn: Boolean = false
        private set

    var rankId: Long = 0
        private set
}
