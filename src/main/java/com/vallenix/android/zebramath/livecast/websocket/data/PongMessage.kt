/*
 * A live message with no payload that keeps the base class's default type code of zero.
 */
package com.vallenix.android.zebramath.livecast.websocket.data

class PongMessage : LiveMessage()
