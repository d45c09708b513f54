package com.vallenix.tutor.live.module.signin.data

import com.vallenix.tutor.live.common.data.BaseData

/**
 * Whether the student has signed in to the episode.
 */
class UserSignInInfo(val isSignIn: Boolean = false) : BaseData()
