package com.vallenix.android.zebramath.data

import com.zensazo.android.common.data.BaseData

/** The device details posted to the feedback service, as JSON text. */
class DeviceInfo(var deviceInfo: String? = null) : BaseData()
