/*
 * A live message with no payload whose type code is fixed to TYPE_PING.
 */
package com.vallenix.android.zebramath.livecast.websocket.data

class PingMessage : LiveMessage(TYPE_PING)
