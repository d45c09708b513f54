/*
 * A ShowMeta extended with its remarks, like image URLs and mission date.
 */
package com.vallenix.android.zebramath.exhibit.data

class Show : ShowMeta() {

    var remarks: List<ShowRemark>? = null

    var likeImageUrls: List<String>? = null

    // 打卡题目的日期
    var missionDate: Int = 0

}
