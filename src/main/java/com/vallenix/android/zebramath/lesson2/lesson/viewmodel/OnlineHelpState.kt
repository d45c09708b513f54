/*
 * MvRx state pairing the async status of a Weixin fetch with a separately kept last Weixin value.
 */
package com.vallenix.android.zebramath.lesson2.lesson.viewmodel

import com.airbnb.mvrx.MvRxState
import com.vallenix.android.zebramath.lesson2.lesson.data.Weixin
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Uninitialized

data class OnlineHelpState(
        val request : Async<Weixin> = Uninitialized,
        val weixin: Weixin? = null
) : MvRxState
