/*
 * Gives each of these MediaPlayerCallback methods an empty body, so a subclass overrides only the
 * player events it needs.
 */
package com.vallenix.tutor.live.engine.player

import com.vallenix.engine.sdk.api.MediaPlayerCallback

/**
 * Open so it can be subclassed; with no overrides, every event listed here is ignored.
 */
open class DefaultMediaPlayerEngineCallback : MediaPlayerCallback {
    override fun onPrepared(id: Int) {
    }

    override fun onCompletion(id: Int) {
    }

    override fun onSeekComplete(playerId: Int, seekId: Int) {
    }

    override fun onBellEnd(playerId: Int) {
    }

    override fun onError(id: Int, what: Int, extra: Int) {
    }

    override fun onInfo(id: Int, what: Int, extra: Int) {
    }

    override fun onDecodingOneFrameElapsed(playerId: Int, timeMs: Int) {
    }
}
