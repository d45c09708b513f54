/*
 * Config kind of WidgetData, with one shared empty instance.
 */
package com.vallenix.tutor.live.engine.common.userdata.widget

open class WidgetConfigData : WidgetData() {
    companion object {
        @JvmStatic
        val emptyData = WidgetConfigData()
    }
}
