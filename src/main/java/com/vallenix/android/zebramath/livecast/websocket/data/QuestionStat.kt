/*
 * A Stat describing the current question: whether it is on, its id and its stage, all writable by
 * any caller.
 */
package com.vallenix.android.zebramath.livecast.websocket.data

class QuestionStat : Stat() {

    var isOn: Boolean = false
    var questionId: Int = 0
    var stage: Int = 0

    companion object {

        /**
         * 1: 展题阶段
         * 2: 练习阶段
         * 3: 讲解答案阶段
         */
        const val STAGE_DISPLAY = 1
        const val STAGE_EXERCISE = 2
        /**
         * STAGE_END is the third stage, the answer-explanation phase described in the note above.
         */
        const val STAGE_END = 3
    }

}
