/*
 * Show settings: open and paid flags, the remark start and end hours as Double values, and a
 * lesson id.
 */
package com.vallenix.android.zebramath.exhibit.data

import com.zensazo.android.common.data.BaseData

class ShowInfo : BaseData() {

    var open: Boolean = false

    var paid: Boolean = false

    var remarkStartHour: Double = 0.0

    var remarkEndHour: Double = 0.0

    var lessonId: Int = 0

}
