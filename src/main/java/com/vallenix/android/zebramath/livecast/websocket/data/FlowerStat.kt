/*
 * A Stat holding a teacher flower count and an optional list of recent user profiles, both
 * read-only from outside.
 */
package com.vallenix.android.zebramath.livecast.websocket.data

import com.vallenix.android.zebramath.user.data.Profile

class FlowerStat : Stat() {

    var teacherFlowerCount: Int = 0
        private set

    var recentUsers: List<Profile>? = null
        private set
}
