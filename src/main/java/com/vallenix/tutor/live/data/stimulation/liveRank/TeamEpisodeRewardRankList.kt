package com.vallenix.tutor.live.data.stimulation.liveRank

import com.vallenix.tutor.live.common.data.BaseData

/**
 * A team's reward ranking in one episode.
 */
class TeamEpisodeRewardRankList : BaseData()
