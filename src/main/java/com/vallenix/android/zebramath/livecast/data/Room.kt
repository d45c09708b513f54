/*
 * Holds one live room's data in a data class where every field has a default. It derives three
 * flags from that data: isEnded, which asks LiveStatus about the status; needsRefresh, which tests
 * status; and vodSupported, which is fixed to false.
 */
package com.vallenix.android.zebramath.livecast.data

import com.zensazo.android.common.data.BaseData
import unnamed.LiveStatus

data class Room(
    val id: Int = 0,
    val status: Int = 0,
    val startTime: Long = 0L,
    val title: String? = null,
    val imageUrl: String? = null,
    val pullUrl: String? = null,
    val playbackUrl: String? = null,
    val teacherName: String? = null,
    val teacherImageUrl: String? = null,
    val openingImageUrl: String? = null,
    val openingAudioUrl: String? = null,
    val quizId: Int = 0,
    val questionConfigList: List<QuestionConfig>? = null,
    val roundList: List<LiveRound>? = null,
    val content: String? = null,
    val liveClick: LiveClick? = null
) : BaseData() {
    val vodSupported get() = false
    val isEnded get() = LiveStatus.isClosedStatus(status)
    /**
     * True for every status except 4 and 5, so the default status 0 gives true.
     */
    val needsRefresh
        get() = status != 4 && status!= 5
}
