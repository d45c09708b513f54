// Stand-in for MvRx 0.7 (com.airbnb.android:mvrx): ViewModelContext, MvRxViewModelFactory.
package com.airbnb.mvrx

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity

/** Where a view model is created: its activity and the screen's args. */
abstract class ViewModelContext {
    abstract val activity: FragmentActivity
    abstract val args: Any?

    @Suppress("UNCHECKED_CAST")
    fun <A : FragmentActivity> activity(): A = activity as A

    @Suppress("UNCHECKED_CAST")
    fun <A> args(): A = args as A
}

/** A view model scoped to the activity. */
data class ActivityViewModelContext(
    override val activity: FragmentActivity,
    override val args: Any?
) : ViewModelContext()

/** A view model scoped to a fragment. */
data class FragmentViewModelContext(
    override val activity: FragmentActivity,
    override val args: Any?,
    val fragment: Fragment
) : ViewModelContext() {
    @Suppress("UNCHECKED_CAST")
    fun <F : Fragment> fragment(): F = fragment as F
}

/** Implemented by a view model's companion object to build it with more than its state. */
interface MvRxViewModelFactory<VM : BaseMvRxViewModel<S>, S : MvRxState> {
    /** The view model for this state, or null to have it built from its (state) constructor. */
    fun create(viewModelContext: ViewModelContext, state: S): VM? = null

    /** The first state, or null to build it from the args or the state's default constructor. */
    fun initialState(viewModelContext: ViewModelContext): S? = null
}
