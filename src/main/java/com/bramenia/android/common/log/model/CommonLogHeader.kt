/*
 * Immutable holder for the user, device, OS, app, screen and host fields attached to every log
 * record; each field defaults to zero or an empty string, so it can be built with no arguments.
 */
package com.bramenia.android.common.log.model

/**
 * As a data class it compares by field values, and copy can change individual fields.
 */
data class CommonLogHeader(
    val userId: Int = 0,
    val device: Int = 2,
    val deviceId: String = "",
    val osVersion: String = "",
    val appVersion: String = "",
    val model: String = "",
    val manufacturer: String = "",
    val operator: String = "",
    val phoneNumber: String = "",
    val screenSize: Double = 0.0,
    val screenWidth: Double = 0.0,
    val screenHeight: Double = 0.0,
    val imei: String = "",
    val qDeviceId: String = "",
    val vendor: String = "",
    val productId: String = "",
    val hostProductId: String = "",
    val hostAppVersion: String = ""
)
