package com.vallenix.android.zebramath.data

import com.zensazo.android.common.data.BaseData

/** A feedback submission: the text, the uploaded image urls and the device details as JSON text. */
class Feedback : BaseData() {
    var content: String? = null
    var imageUrls: List<String>? = null
    var deviceInfo: String? = null
}
