/*
 * Sign-in config widget data, tagged with keys 4 and 8. It holds two flags, signInEnabled and
 * teamRankEnabled, and both default to false. Static extension functions on both RoomConfig types
 * return the first entry in globalWidgetConfigs whose widgetData is this type. They return null if
 * the list is null or no entry matches.
 */
package com.vallenix.tutor.live.engine.common.widget.config

import com.vallenix.tutor.live.engine.common.userdata.widget.WidgetConfigData
import com.vallenix.tutor.live.engine.lecture.userdata.RoomConfig
import unnamed.WidgetDataTag

/**
 * Shares the first key, 4, with GlobalWidgetConfig and differs in the second.
 */
@WidgetDataTag(keys = [4, 8])
class SignInConfigWidgetData(
        val signInEnabled: Boolean = false,
        val teamRankEnabled: Boolean = false
) : WidgetConfigData() {
    companion object {
        @JvmStatic
        fun RoomConfig.getSignInWidgetConfig(): SignInConfigWidgetData? = globalWidgetConfigs?.find {
            it.widgetData is SignInConfigWidgetData
        }?.let { it.widgetData as SignInConfigWidgetData }

        /**
         * Same lookup against the small engine's RoomConfig type.
         */
        @JvmStatic
        fun com.vallenix.tutor.live.engine.small.userdata.RoomConfig.getSignInWidgetConfig(): SignInConfigWidgetData? = globalWidgetConfigs?.find {
            it.widgetData is SignInConfigWidgetData
        }?.let { it.widgetData as SignInConfigWidgetData }

    }
}
