/*
 * A rank member entry with an ordinal, a score and a JSON extra string, plus a copy constructor.
 */
package com.vallenix.tutor.live.module.liverank

import com.vallenix.tutor.live.common.data.BaseData
import unnamed.JsonUtils

/**
 * 排行榜成员
 */
open class LiveRankItem : BaseData {

    var ordinal: Int = 0

    /** 成员标识 */
    var member: String? = null

    /** 排名分数 */
    var score: Int = 0

    /** 附加数据 */
    var extra: String? = null

    constructor()

    /**
     * With a null source, member and extra stay null and ordinal and score become 0.
     */
    constructor(otherItem: LiveRankItem?) : this() {
        member = otherItem?.member
        ordinal = otherItem?.ordinal ?: 0
        score = otherItem?.score ?: 0
        extra = otherItem?.extra
    }

    /**
     * Parses extra as JSON into T, and returns null when extra is null.
     */
    private inline fun <reified T> extraTo(): T? {
        return extra?.let { JsonUtils.fromJson(it, T::class.java) }
    }
}
