/*
 * One action belonging to a LiveShowRemark through remarkId. Only type is mutable, and it defaults
 * to -1.
 */
package com.vallenix.android.zebramath.exhibit.data

import com.zensazo.android.common.data.BaseData

class LiveShowRemarkAction : BaseData() {

    val id: Int = 0
    val remarkId: Int = 0
    var type: Int = -1
    val count: Int = 0
    val status: String? = null
    val expectedAudioTime: Int = 0
}
