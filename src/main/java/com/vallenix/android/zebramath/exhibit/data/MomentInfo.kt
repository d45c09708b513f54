package com.vallenix.android.zebramath.exhibit.data

import com.zensazo.android.common.data.BaseData

// Exhibit 动态信息
class MomentInfo : BaseData() {

    // Exhibit 是否开放
    var open: Boolean = false

}
