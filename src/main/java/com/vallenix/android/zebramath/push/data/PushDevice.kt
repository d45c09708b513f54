/*
 * Describes a device registered for push: id, device id and app name are public, while device
 * type, user, channel and tags stay private.
 */
package com.vallenix.android.zebramath.push.data

import com.zensazo.android.common.data.BaseData

data class PushDevice(
        val id: Int,
        val deviceId: String?,

        val appName: String?,

        private val deviceType: Int,

        private val userId: Int,

        private val pushChannel: Int,

        private val tags: String?
) : BaseData() {

    companion object {
        private const val TYPE_ANDROID = 2
        private const val CHANNEL_MI = 3
    }
}
