/*
 * Immutable award entry carrying an item id, optional name and type code.
 */
package com.vallenix.android.zebramath.mission.data

import com.zensazo.android.common.data.BaseData

data class ShareAward(val itemId: Int, val name: String? = null, val type: Int) : BaseData()
