/*
 * The response type of Service.getLatestVersion. Every field defaults to null or false, so the
 * class can be built with no arguments.
 */
package com.vallenix.android.zebramath.upgrade

import com.zensazo.android.common.data.BaseData

data class VersionInfo(
    val minVersion: String? = null,
    val currentVersion: String? = null,
    val url: String? = null,
    val changeLog: String? = null,
    val desc: String? = null,
    val isSupported: Boolean = false,
    val hasNewVersion: Boolean = false
) : BaseData()
