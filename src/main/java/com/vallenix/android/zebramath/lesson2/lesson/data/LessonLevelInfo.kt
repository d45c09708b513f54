/*
 * Describes one lesson level with its descriptions, a recommended specification id and a
 * recommended flag.
 */
package com.vallenix.android.zebramath.lesson2.lesson.data

import com.zensazo.android.common.data.BaseData

class LessonLevelInfo : BaseData() {
    var level: Int = 0
    var desc: String? = null
    var ageDesc: String? = null
    var recommendSpecificationId: Int = 0
    var recommended: Boolean = false
}
