/*
 * Global widget config, tagged with keys 4 and 1. It holds the interactiveAfterSignIn flag and an
 * optional keynote H5 client config. Two static extension functions look it up, one for each of
 * two RoomConfig types. Each scans the room's globalWidgetConfigs for the first entry whose
 * widgetData is this type.
 */
package com.vallenix.tutor.live.engine.common.widget.config

import com.vallenix.tutor.live.engine.common.userdata.widget.WidgetConfigData
import com.vallenix.tutor.live.engine.lecture.userdata.RoomConfig
import unnamed.WidgetDataTag

/**
 * The tag keys match ORGANIZATION_ID and WIDGET_ID declared in the companion.
 */
@WidgetDataTag(keys = [4, 1])
class GlobalWidgetConfig private constructor(
        val interactiveAfterSignIn: Boolean = false,
        val keynoteH5Config: KeynoteH5ClientConfig? = null
) : WidgetConfigData() {

    companion object {
        const val ORGANIZATION_ID = 4
        const val WIDGET_ID = 1

        /**
         * Returns null when globalWidgetConfigs is null or holds no GlobalWidgetConfig. When
         * several entries match, the first one wins.
         */
        @JvmStatic
        fun RoomConfig.getGlobalWidgetConfig(): GlobalWidgetConfig? = globalWidgetConfigs?.find {
            it.widgetData is GlobalWidgetConfig
        }?.let { it.widgetData as GlobalWidgetConfig }

        /**
         * Same lookup on the small engine's RoomConfig, which has its own globalWidgetConfigs.
         */
        @JvmStatic
        fun com.vallenix.tutor.live.engine.small.userdata.RoomConfig.getGlobalWidgetConfig(): GlobalWidgetConfig? = globalWidgetConfigs?.find {
            it.widgetData is GlobalWidgetConfig
        }?.let { it.widgetData as GlobalWidgetConfig }

    }
}
