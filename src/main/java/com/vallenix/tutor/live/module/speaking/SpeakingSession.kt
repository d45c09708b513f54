/*
 * Holds a private per-client record of user, episode, card, error code and status; the companion
 * is empty.
 */
package com.vallenix.tutor.live.module.speaking

import com.vallenix.tutor.live.common.interfaces.UnProguard

class SpeakingSession {

    companion object

    private data class ClientData(
            val userId: Int,
            val episodeId: Long,
            val cardId: Long,
            val clientErrorCode: Int,
            val clientStatus: Int
    ) : UnProguard

}
