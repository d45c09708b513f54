/*
 * Identifies a page by number and name; COVER and REPORT are the named page numbers.
 */
package com.vallenix.android.zebramath.livecast.data

import com.zensazo.android.common.data.BaseData

class LivePage(val page: Int = 0, val name: String? = null): BaseData() {

    companion object {
        const val COVER = 1
        const val REPORT = 2
    }
}
