/*
 * Bean carrying integer type codes; the list defaults to empty.
 */
package com.vallenix.tutor.live.module.webapp.jsinterface.bean

import com.vallenix.tutor.live.module.webkits.jsinterface.bean.LiveBaseBean

data class ExtraParamBean(val typeCode: List<Int> = emptyList()) : LiveBaseBean()
