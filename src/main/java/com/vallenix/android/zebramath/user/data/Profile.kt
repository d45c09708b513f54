/*
 * Profile fields for a user. gender defaults to 0, which matches neither GENDER_BOY (1) nor
 * GENDER_GIRL (2).
 */
package com.vallenix.android.zebramath.user.data

import com.zensazo.android.common.data.BaseData

data class Profile(
    var userId: Int = 1,
    var name: String? = "",
    var gender: Int = 0,
    var avatarUrl: String? = null,
    var birthDay: Int = 0) : BaseData() {

    companion object {
        const val GENDER_BOY = 1
        const val GENDER_GIRL = 2
    }
}
