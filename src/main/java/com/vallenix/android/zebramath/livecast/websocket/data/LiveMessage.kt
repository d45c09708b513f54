/*
 * The base type for live messages, which fixes an integer type code and a timestamp when each
 * message is constructed.
 */
package com.vallenix.android.zebramath.livecast.websocket.data

import com.zensazo.android.common.data.BaseData

import unnamed.NetworkStore

/**
 * If no timestamp is passed, it takes NetworkStore's server time, read at the moment each instance
 * is built.
 */
abstract class LiveMessage(
        val type: Int = 0,
        val timestamp: Long = NetworkStore.getInstance().serverTime): BaseData() {

    companion object {
        const val TYPE_PING = 1
        const val TYPE_PONG = 2
        const val TYPE_DIRECTIVE = 3
        const val TYPE_STATE = 4
    }

}
