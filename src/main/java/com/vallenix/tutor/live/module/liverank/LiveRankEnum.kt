/*
 * Pairs each rank type with its key pattern, key format and the class used for rank results.
 */
package com.vallenix.tutor.live.module.liverank

import com.vallenix.tutor.live.module.signin.data.SignInRank

enum class LiveRankEnum(val regex: String, val format: String, val clazz: Class<out LiveRank>) {
    /**
     * Formatting 42 gives "lsirtr:42", which the regex matches with 42 captured.
     */
    SIGN_IN("lsirtr:(\\d+)", "lsirtr:%d", SignInRank::class.java)
}
