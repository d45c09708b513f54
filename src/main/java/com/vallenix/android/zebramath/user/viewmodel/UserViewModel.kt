/*
 * Updates UserState through MvRx setState, where each reducer returns a copy of the current state.
 */
package com.vallenix.android.zebramath.user.viewmodel

import com.vallenix.android.mvrx.MvRxViewModel
import com.vallenix.android.zebramath.user.data.Profile

/**
 * [UserViewModel] 用户.
 *
 */
class UserViewModel(initialState: UserState) : MvRxViewModel<UserState>(initialState) {

    /** 清除登录状态和 Profile. */
    fun clear() {
        // Resets both fields to the UserState defaults.
        setState { copy(isUserLogin = false, profile = null) }
    }

    /** 设置登录状态. */
    fun setIsUserLogin(isUserLogin: Boolean) {
        setState { copy(isUserLogin = isUserLogin) }
    }

    /** 设置 Profile. */
    fun setProfile(profile: Profile?) {
        // Passing null removes the profile and leaves isUserLogin as it is.
        setState { copy(profile = profile) }
    }
}
