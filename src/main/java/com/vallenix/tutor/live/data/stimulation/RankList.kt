package com.vallenix.tutor.live.data.stimulation

import com.vallenix.tutor.live.common.data.BaseData

/**
 * 排名榜单
 *
 */
class RankList (
    val isFirstRankList: Boolean = false,
    val id: Long = 0,
    val items: List<RankListItem>? = null
) : BaseData()
