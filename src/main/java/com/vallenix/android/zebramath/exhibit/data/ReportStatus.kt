/*
 * Holds whether a report has been shared, defaulting to false.
 */
package com.vallenix.android.zebramath.exhibit.data

import com.zensazo.android.common.data.BaseData

class ReportStatus : BaseData() {

    var shared = false

}
