/*
 * Holds one group enrollment for a lesson: member count and capacity, time window, share and
 * result URLs, member profiles, and a status code taken from the companion constants.
 */
package com.vallenix.android.zebramath.lesson2.lesson.data

import com.vallenix.android.zebramath.user.data.Profile
import com.zensazo.android.common.data.BaseData

class Group : BaseData() {
    var id: Int = 0
    var lessonId: Int = 0
    var lessonType: Int = 0
    var specificationId: Int = 0
    var currentMemberCount: Int = 0
    var capacity: Int = 0
    var enrollmentName: String? = null
    var enrollmentDesc: String? = null
    var startTime: Long = 0
    var endTime: Long = 0
    var shareUrl: String? = null
    var leaderUserId: Int = 0
    var semesterId: Int = 0
    var memberProfiles: List<Profile>? = null
    var levelChosenNeeded: Boolean = false
    var levelChosenUrl: String? = null
    var status: Int = 0
    var succeedUrl: String? = null

    /**
     * Computed on each read and not clamped; for example, capacity 5 with 3 members gives 2, and
     * more members than capacity gives a negative value.
     */
    val availableCount: Int
        get() = capacity - currentMemberCount

    /**
     * The default status of 0 means a newly created Group counts as waiting.
     */
    companion object {
        const val STATUS_WAITING = 0
        const val STATUS_SUCCESS = 1
        const val STATUS_FAILED = 2
    }
}
