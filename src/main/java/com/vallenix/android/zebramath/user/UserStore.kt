/*
 * Holds the account, user, profile, profile load time, a temporary profile and a trial user; each
 * property is read and written through a PrefDelegate under its own fixed key, with this object
 * passed in.
 */
package com.vallenix.android.zebramath.user

import android.support.annotation.Keep

import com.vallenix.android.zebramath.user.data.Profile
import com.vallenix.android.zebramath.user.data.User

import org.koin.standalone.KoinComponent

import unnamed.PrefDelegate

/**
 * Keep stops code shrinking from removing or renaming this object.
 */
@Keep
object UserStore : KoinComponent {

    var userAccount: String? by PrefDelegate<String?>(this, "user_account")

    var user: User? by PrefDelegate<User?>(this, "user")

    var userProfile: Profile? by PrefDelegate<Profile?>(this, "user_profile")

    var profileLoadTime: Long by PrefDelegate<Long>(this, "profile_load_time")

    var tempProfile: Profile? by PrefDelegate<Profile?>(this, "temp_profile")

    var trialUser: User? by PrefDelegate<User?>(this, "trial_user")
}
