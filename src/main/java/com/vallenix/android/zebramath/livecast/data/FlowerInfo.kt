/*
 * Holds teacher and user flower counts, readable but not settable from outside.
 */
package com.vallenix.android.zebramath.livecast.data

import com.zensazo.android.common.data.BaseData

class FlowerInfo : BaseData() {
    var teacherFlowerCount = 0
        private set
    var userFlowerCount = 0
        private set
}
