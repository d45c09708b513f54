package com.vallenix.tutor.live.data.stimulation.liveRank

import com.vallenix.tutor.live.common.data.BaseData

/**
 * A reward ranking of the whole class.
 */
class LiveRankList : BaseData()
