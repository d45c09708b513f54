/*
 * Holds one splash entry: an id, start and end times, and optional image, web and native URLs.
 */
package com.vallenix.android.zebramath.splash.data

import com.zensazo.android.common.data.BaseData

data class Splash(
        val id: Int,
        val startTime: Long,
        val endTime: Long,
        val imageUrl: String?,
        val webUrl: String?,
        val nativeUrl: String?): BaseData()
