/*
 * A live message carrying an optional Stat, created with the base class's default type code of
 * zero.
 */
package com.vallenix.android.zebramath.livecast.websocket.data

class StatMessage : LiveMessage() {
    var stat: Stat? = null
        private set
}
