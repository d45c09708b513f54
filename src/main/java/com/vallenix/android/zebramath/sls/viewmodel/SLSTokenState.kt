/*
 * MvRx state pairing the last successful token with the status of the latest token request.
 */
package com.vallenix.android.zebramath.sls.viewmodel

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MvRxState
import com.airbnb.mvrx.Uninitialized
import com.vallenix.android.zebramath.sls.data.SLSToken

data class SLSTokenState(
    val token: SLSToken? = null,
    val request: Async<SLSToken> = Uninitialized,
) : MvRxState
