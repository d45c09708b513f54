/*
 * Logs the user out when the account check returns a user whose phone differs from the signed-in
 * account. Null data or no session leaves the session alone.
 */
package com.vallenix.android.zebramath.activity

import com.vallenix.android.zebramath.user.data.User

import unnamed.ApiCallback2
import unnamed.LogoutHelper
import unnamed.UserSession

class AccountCheckCallback(private val activity: HomeActivity): ApiCallback2<User>() {
    override fun onSuccess(data: User?) {
        super.onSuccess(data)
        if (UserSession.hasUser() && data != null && data.phone != UserSession.getAccount()) {
            LogoutHelper.logout(activity)
        }
    }
}
