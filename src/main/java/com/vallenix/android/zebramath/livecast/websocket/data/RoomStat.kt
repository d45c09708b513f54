/*
 * Bundles optional question-rank, flower, question and room-info stats, and any of them may be
 * null.
 */
package com.vallenix.android.zebramath.livecast.websocket.data

class RoomStat : Stat() {

    var questionRankStat: QuestionRankStat? = null
        private set

    var flowerStat: FlowerStat? = null
        private set

    var questionStat: QuestionStat? = null
        private set

    var roomInfoStat: RoomInfoStat? = null
        private set

}
