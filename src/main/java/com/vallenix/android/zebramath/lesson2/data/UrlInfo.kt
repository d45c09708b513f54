/*
 * Data holder carrying one nullable URL, built on BaseData.
 */
package com.vallenix.android.zebramath.lesson2.data

import com.zensazo.android.common.data.BaseData

data class UrlInfo(
        var url: String?
): BaseData() {
}
