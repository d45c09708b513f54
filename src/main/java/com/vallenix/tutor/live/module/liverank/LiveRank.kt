/*
 * Holds a rank's key, version and extra data, and because the setters are private, outside code
 * can only read them.
 */
package com.vallenix.tutor.live.module.liverank

import com.vallenix.tutor.live.common.data.BaseData

/**
 * 榜单
 */
open class LiveRank : BaseData() {
    /** 榜单 key */
    var rankKey: String? = null
        private set

    /** 当前榜单版本号 */
    var version: Int = 0
        private set

    /** 附加数据 */
    var rankExtra: String? = null
        private set
}
