/*
 * Holds a report summary: lesson, interaction and point counts, plus knowledge-point strings.
 */
package com.vallenix.android.zebramath.livecast.data

import com.zensazo.android.common.data.BaseData

/**
 * Counts are non-null Ints; the text fields, the list and liveClick may be null.
 */
data class SmallClassLiveReport(
        val id: Int,
        val title: String?,
        val imageUrl: String?,
        val userName: String?,
        val avatarUrl: String?,
        val lessonsLearned: Int,
        val interactionNum: Int,
        val point: Int,
        val knowledgePoints: List<String>?,
        val liveClick: SmallClassLiveClick?
) : BaseData()
