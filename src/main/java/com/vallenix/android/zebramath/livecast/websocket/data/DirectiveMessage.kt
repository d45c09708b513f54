/*
 * A live message tagged TYPE_DIRECTIVE that carries an optional Directive, which stays null until
 * assigned.
 */
package com.vallenix.android.zebramath.livecast.websocket.data

class DirectiveMessage : LiveMessage(TYPE_DIRECTIVE) {
    var directive: Directive? = null
}
