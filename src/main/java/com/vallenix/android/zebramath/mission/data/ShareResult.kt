/*
 * Immutable result of a share: point counts plus coupon, cash and finish flags.
 */
package com.vallenix.android.zebramath.mission.data

import com.zensazo.android.common.data.BaseData

data class ShareResult(val sharePoint: Int, val point: Int, val coupon: Boolean, val cash: Boolean, val finish: Boolean) : BaseData()
