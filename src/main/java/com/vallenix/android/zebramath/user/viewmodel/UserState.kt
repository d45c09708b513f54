package com.vallenix.android.zebramath.user.viewmodel

import com.airbnb.mvrx.MvRxState
import com.vallenix.android.zebramath.user.data.Profile

/**
 * [UserState] 用户相关状态.
 *
 */
data class UserState(
    val isUserLogin: Boolean = false,
    val profile: Profile? = null
) : MvRxState
