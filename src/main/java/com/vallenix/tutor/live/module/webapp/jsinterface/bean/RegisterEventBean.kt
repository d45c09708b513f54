/*
 * Pairs a required event name with nullable extra type-code parameters.
 */
package com.vallenix.tutor.live.module.webapp.jsinterface.bean

import com.vallenix.tutor.live.module.webkits.jsinterface.bean.LiveBaseBean

data class RegisterEventBean(val eventName: String, val extraParam: ExtraParamBean?) : LiveBaseBean()
