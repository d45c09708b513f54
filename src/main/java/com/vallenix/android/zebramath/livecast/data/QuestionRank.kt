/*
 * Rank entry linking a question and a room to a list of profiles, which may itself hold null
 * entries.
 */
package com.vallenix.android.zebramath.livecast.data

import com.vallenix.android.zebramath.user.data.Profile
import com.zensazo.android.common.data.BaseData

class QuestionRank : BaseData() {
    var id: Long = 0
        private set

    var profileList: MutableList<Profile?>? = null
        private set

    var questionId: Int = 0
        private set

    var roomId: Int = 0
        private set
}
