// Stand-in for MvRx 0.7 (com.airbnb.android:mvrx): MvRxState, PersistState and MvRx.KEY_ARG.
package com.airbnb.mvrx

/** The immutable (data class) state a [BaseMvRxViewModel] holds. */
interface MvRxState

/** A state constructor parameter kept across process death through the saved instance state. */
@Target(AnnotationTarget.VALUE_PARAMETER)
@Retention(AnnotationRetention.RUNTIME)
annotation class PersistState

object MvRx {
    /** The key under which fragment arguments and intent extras carry a screen's args. */
    const val KEY_ARG = "mvrx:arg"
}
