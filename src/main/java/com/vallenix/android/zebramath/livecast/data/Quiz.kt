/*
 * Quiz with an id, name, question list, resource URLs and time limits; all setters are private and
 * every list may be null.
 */
package com.vallenix.android.zebramath.livecast.data

import com.zensazo.android.common.data.BaseData

class Quiz : BaseData() {
    var id: Int = 0
        private set

    var name: String? = null
        private set

    var questionList: List<Question>? = null
        private set

    var resourceUrls: List<String>? = null
        private set

    var timeLimits : List<Long>? = null
        private set
}
