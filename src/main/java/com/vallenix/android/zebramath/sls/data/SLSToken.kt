/*
 * Immutable token record where every field except expiredTime is nullable, so readers must handle
 * missing values.
 */
package com.vallenix.android.zebramath.sls.data

import com.zensazo.android.common.data.BaseData

data class SLSToken(
    val accessId: String?,
    val accessSecret: String?,
    val expiredTime: Long,
    val securityToken: String?,
    val host: String?,
    val project: String?,
    val logStore: String?
) : BaseData()
