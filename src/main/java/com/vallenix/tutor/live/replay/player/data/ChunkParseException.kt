/*
 * Exception that carries only a message string, with no cause attached.
 */
package com.vallenix.tutor.live.replay.player.data

class ChunkParseException(message: String) : Exception(message)
