/*
 * Carries only a trigger string, defaulted when omitted.
 */
package com.vallenix.tutor.live.module.webapp.jsinterface.bean

import com.vallenix.tutor.live.module.webkits.jsinterface.bean.LiveBaseBean

class SetOnSimulateEndBean(val trigger: String = "") : LiveBaseBean()
