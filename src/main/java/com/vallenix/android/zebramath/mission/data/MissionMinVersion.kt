/*
 * Holds one optional version string, null by default, as a BaseData subclass.
 */
package com.vallenix.android.zebramath.mission.data

import com.zensazo.android.common.data.BaseData

data class MissionMinVersion(
    val version: String? = null
) : BaseData()
