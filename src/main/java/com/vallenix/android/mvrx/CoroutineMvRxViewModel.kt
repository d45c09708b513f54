/*
 * A view model that is also a CoroutineScope whose context is one lazily created Job, so
 * cancelling that Job in onCleared cancels coroutines launched in this scope.
 */
package com.vallenix.android.mvrx

import com.airbnb.mvrx.MvRxState
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

open class CoroutineMvRxViewModel<S : MvRxState> constructor(initialState: S) : MvRxViewModel<S>(initialState), CoroutineScope {
    private val jobDelegate = lazy {
        Job()
    }
    private val job by jobDelegate

    override val coroutineContext: CoroutineContext
        get() = job

    override fun onCleared() {
        super.onCleared()

        job.cancel()
    }
}
