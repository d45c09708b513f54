/*
 * Service-stop dialog settings: time window, type code, optional title, text and download URL,
 * checked against the network store's clock.
 */
package com.vallenix.android.zebramath.mission.data

import com.zensazo.android.common.data.BaseData
import unnamed.NetworkStore

data class StopServiceData(val dialogStartTime: Long,
                           val dialogEndTime: Long,
                           val dialogType: Int,
                           val dialogTitle: String? = null,
                           val dialogText: String? = null,
                           val downloadUrl: String? = null):BaseData(){

    /**
     * Codes for dialogType, unchecked here.
     */
    companion object {
        const val DIALOG_TYPE_CANCELABLE = 1
        const val DIALOG_TYPE_UN_CANCELABLE = 2
    }

    // True while the network store's current time lies within the dialog's time window.
    fun isActive(): Boolean {
        val now = NetworkStore.getInstance().getCurrentTime()
        // Inclusive bounds: start 100, end 200 makes now 200 active, 201 inactive.
        return dialogStartTime <= now && dialogEndTime >= now
    }


}
