/*
 * Holds a user's flower count, profile and rank index, which outside code can read but not assign.
 */
package com.vallenix.android.zebramath.livecast.data

import com.vallenix.android.zebramath.user.data.Profile
import com.zensazo.android.common.data.BaseData

/**
 * 用户信息
 */
class UserInfo : BaseData() {
    var flowerCount = 0
        private set

    var profile: Profile? = null
        private set

    var rankIdx = 0
        private set
}
