/*
 * A single-flag result that extends BaseData, with success defaulting to false.
 */
package com.vallenix.android.zebramath.exhibit.data

import com.zensazo.android.common.data.BaseData

// 发布、打赏、点赞等操作的响应
class ShowActionResult: BaseData() {

    val success: Boolean = false

}
