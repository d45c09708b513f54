/*
 * Holds a lesson report for display: title and image links, lessons learned, interaction count,
 * and an optional click action.
 */
package com.vallenix.android.zebramath.livecast.data

import com.zensazo.android.common.data.BaseData

data class LiveReport(val title: String? = null, val imageUrl: String? = null,
                      val lessonsLearned: Int = 0,
                      val interactionNum: Int = 0,
                      val keypointImageUrl: String? = null,
                      val liveClick: LiveClick? = null)
    : BaseData()
