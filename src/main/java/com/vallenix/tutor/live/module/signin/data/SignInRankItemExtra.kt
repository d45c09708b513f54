package com.vallenix.tutor.live.module.signin.data

import com.vallenix.tutor.live.common.data.BaseData

/**
 * The extra JSON of a sign-in ranking item.
 */
class SignInRankItemExtra : BaseData()
