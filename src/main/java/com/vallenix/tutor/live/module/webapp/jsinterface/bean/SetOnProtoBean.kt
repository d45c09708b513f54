/*
 * Holds integer types and a trigger string, each with a default.
 */
package com.vallenix.tutor.live.module.webapp.jsinterface.bean

import com.vallenix.tutor.live.module.webkits.jsinterface.bean.LiveBaseBean

class SetOnProtoBean(val types: List<Int> = emptyList(), val trigger: String = "") : LiveBaseBean()
