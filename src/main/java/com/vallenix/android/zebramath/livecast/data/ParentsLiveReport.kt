/*
 * Immutable live-report record with an id, title, image, user name, avatar and content; every
 * field but id may be null.
 */
package com.vallenix.android.zebramath.livecast.data

import com.zensazo.android.common.data.BaseData

data class ParentsLiveReport(val id: Int,
                             val title: String?,
                             val imageUrl: String?,
                             val userName: String?,
                             val avatarUrl: String?,
                             val content: String?): BaseData()
