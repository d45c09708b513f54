/*
 * Report id and report type. The companion defines type codes 1 and 2.
 */
package com.vallenix.android.zebramath.exhibit.data

import com.zensazo.android.common.data.BaseData

class ReportInfo : BaseData() {

    var reportId = 0L

    var reportType = 0

    companion object {
        //绘本报告
        const val TYPE_PICBOOK = 1
        //视频报告
        const val TYPE_VIDSTORE = 2
    }

}
