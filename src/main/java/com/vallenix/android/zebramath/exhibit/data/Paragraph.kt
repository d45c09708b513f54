/*
 * A headline and description pair, used for ClassroomMeta objectives.
 */
package com.vallenix.android.zebramath.exhibit.data

import com.zensazo.android.common.data.BaseData

class Paragraph(
    var headline: String = "",
    var description: String = ""
) : BaseData()
