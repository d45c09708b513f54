/*
 * Request body for adding points, signed by RSA-encrypting the user id, point count and salt,
 * joined with hyphens.
 */
package com.vallenix.android.zebramath.point.data

import com.zensazo.android.common.data.BaseData
import kotlin.random.Random
import unnamed.Logger3
import unnamed.NetworkStore
import unnamed.RsaEncryptor
import unnamed.UserSession

data class PointAdd(
        val userId: Int = UserSession.userId,
        val point: Int = 0
) : BaseData() {

    /**
     * Server time followed by a random non-negative int, so two requests made at the same instant
     * still differ; copy() also builds a fresh salt and signature.
     */
    val salt: String = NetworkStore.getInstance().serverTime.toString() + Random.nextInt(Int.MAX_VALUE)

    val sign: String =
            try {
                RsaEncryptor.encrypt("$userId-$point-$salt")
            } catch (e: Throwable) {
                // A failure is logged and gives an empty sign instead of throwing from the
                // constructor.
                Logger3.error("encrypt failed", e)
                ""
            }
}
