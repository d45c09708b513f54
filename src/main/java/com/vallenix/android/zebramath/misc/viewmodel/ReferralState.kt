/*
 * Holds the referral screen's cached list, its new-items flag, and the status of the latest fetch.
 */
package com.vallenix.android.zebramath.misc.viewmodel

import com.airbnb.mvrx.MvRxState
import com.vallenix.android.zebramath.misc.data.Referral
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Uninitialized

data class ReferralState(
    val hasNew: Boolean = false,

    val referralList: List<Referral> = emptyList(),

    val request: Async<List<Referral>> = Uninitialized
) : MvRxState
