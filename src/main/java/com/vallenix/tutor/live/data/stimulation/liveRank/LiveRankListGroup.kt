package com.vallenix.tutor.live.data.stimulation.liveRank

import com.vallenix.tutor.live.common.data.BaseData

/**
 * The reward rankings of a team, as one answer.
 */
class LiveRankListGroup : BaseData()
