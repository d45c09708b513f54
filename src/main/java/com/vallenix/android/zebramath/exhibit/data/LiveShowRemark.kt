/*
 * Data for one remark on a live show, covering its video and audio media, mission details and
 * report stars, plus a nullable list of LiveShowRemarkAction items.
 */
package com.vallenix.android.zebramath.exhibit.data

import com.zensazo.android.common.data.BaseData

class LiveShowRemark : BaseData() {

    val id: Int = 0
    val videoUrl: String? = null
    val audioUrl: String? = null
    val audioDuration: Int = 0
    val missionName: String? = null
    val missionExpectedTime: Millis = 0
    val missionImageUrl = ""
    val videoWidth = 0
    val videoHeight = 0
    val videoDuration: Int = 0
    val reportStarCount: Int = 0

    val liveShowRemarkActionList: ArrayList<LiveShowRemarkAction>? = null

}
