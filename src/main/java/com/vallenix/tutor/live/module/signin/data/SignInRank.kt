package com.vallenix.tutor.live.module.signin.data

import com.vallenix.tutor.live.module.liverank.LiveRank

/**
 * 签到的排名.
 *
 */
class SignInRank: LiveRank() {
    /**
     * 排名数据列表.
     */
    var ranks: List<SignInRankItem>? = null
}
