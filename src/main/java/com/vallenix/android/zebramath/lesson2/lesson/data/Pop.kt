/*
 * Holds a Pop's data: web and native URLs, an integer action type with its description, and an
 * image URL.
 */
package com.vallenix.android.zebramath.lesson2.lesson.data

import com.zensazo.android.common.data.BaseData

class Pop : BaseData() {
    var webUrl: String? = null
    var nativeUrl: String? = null
    var actionType: Int = 0
    var actionDesc: String? = null
    var imageUrl: String? = null

}
