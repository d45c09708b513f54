/*
 * Builds a fragment's view model on demand. Invoking it gathers the host activity and the
 * fragment's arguments into a FragmentViewModelContext and asks MvRxViewModelProvider for a
 * viewModelClass instance with DebugState, keyed by viewModelClassInlined's name. It then
 * subscribes with the fragment as lifecycle owner, so every state change redraws the fragment.
 */
package com.vallenix.android.mvrx

import android.support.v4.app.Fragment
import com.airbnb.mvrx.BaseMvRxViewModel
import kotlin.reflect.KClass
import com.airbnb.mvrx._fragmentArgsProvider
import com.airbnb.mvrx.FragmentViewModelContext
import android.arch.lifecycle.LifecycleOwner
import com.airbnb.mvrx.MvRxView
import com.airbnb.mvrx.MvRxViewModelProvider

class FragmentViewModelInitializer(private val fragment: Fragment, private val viewModelClass: KClass<out BaseMvRxViewModel<DebugState>>, private val viewModelClassInlined: KClass<out BaseMvRxViewModel<DebugState>>) : (() -> BaseMvRxViewModel<*>) {
    override fun invoke(): BaseMvRxViewModel<*> {
        // requireActivity throws if the fragment is not attached, so invoke may only run while it
        // has a host activity.
        val activity = fragment.requireActivity()
        val args = fragment._fragmentArgsProvider()
        val viewModelContext = FragmentViewModelContext(activity, args, fragment)
        return MvRxViewModelProvider
                .get(viewModelClass.java, DebugState::class.java, viewModelContext, viewModelClassInlined.java.name)
                .apply {
                    // Each state change posts an invalidate. The fragment must implement both
                    // LifecycleOwner and MvRxView, or the casts throw.
                    subscribe(fragment as LifecycleOwner) {
                        (fragment as MvRxView).postInvalidate()
                    }
                }
    }
}
