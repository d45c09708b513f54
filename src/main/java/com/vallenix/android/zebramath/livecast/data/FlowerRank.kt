/*
 * Holds a flower ranking: the total count, the user's rank index and given count, and a list of
 * users.
 */
package com.vallenix.android.zebramath.livecast.data

import com.zensazo.android.common.data.BaseData

class FlowerRank : BaseData() {
    private var roomId = 0
    var totalCount = 0
        private set
    var userRankIdx = 0
        private set
    var userGivenFlowerCount = 0
        private set
    /**
     * Starts as null, so readers must handle a missing list.
     */
    var userInfos: List<UserInfo>? = null
        private set
}
