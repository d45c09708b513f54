package com.vallenix.android.zebramath.activity

import com.vallenix.android.zebramath.user.data.User

import unnamed.ApiCallback2
import unnamed.LogoutHelper
import unnamed.UserSession

class AccountCheckCallback(private val activity: HomeActivity): ApiCallback2<User>() {
    override fun onSuccess(data: User?) {
        val u = data
        super.onSuccess(u)
        // Logs out when the server's phone differs from the stored account. A null result leaves
        // the session alone.
        if (UserSession.hasUser() && u != null && u.phone != UserSession.getAccount()) {
            LogoutHelper.logout(activity)
        }
    }
}
