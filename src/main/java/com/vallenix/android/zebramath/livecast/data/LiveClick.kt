/*
 * Describes a click for a live or playback entry: its text, whether it can be tapped, and a toast
 * message.
 */
package com.vallenix.android.zebramath.livecast.data

import com.zensazo.android.common.data.BaseData

data class LiveClick(val type: Int = 0, val clickText: String? = null,
                     val clickable: Boolean = false,
                     val clickToast: String? = null) : BaseData() {

    /**
     * Values for type; the default of 0 matches neither.
     */
    companion object {
        const val TYPE_LIVE = 1
        const val TYPE_PLAYBACK = 2
    }
}
