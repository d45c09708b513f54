/*
 * Observer that refreshes the whole fragment on every user state change, whatever that state
 * contains.
 */
package com.vallenix.android.zebramath.mission.fragment

import com.vallenix.android.zebramath.user.viewmodel.UserState

internal class UserLoginObserver(
        private val fragment: HomeMissionFragment
) : (UserState) -> Unit {
    override fun invoke(userState: UserState) {
        fragment.refreshAll()
    }
}
