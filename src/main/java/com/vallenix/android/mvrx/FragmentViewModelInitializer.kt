package com.vallenix.android.mvrx

import android.support.v4.app.Fragment
import com.airbnb.mvrx.BaseMvRxViewModel
import kotlin.reflect.KClass
import unnamed.ArgsDelegates
import unnamed.FragmentViewModelContext
import android.arch.lifecycle.LifecycleOwner
import unnamed.MvRxFragment
import unnamed.MvRxViewModelFactory2

/**
 * Runs on first access, so the fragment must already be attached; requireActivity throws
 * IllegalStateException otherwise.
 */
class FragmentViewModelInitializer(private val fragment: Fragment, private val viewModelClass: KClass<out MvRxViewModel<*>>, private val viewModelClassInlined: KClass<out MvRxViewModel<*>>) : (() -> BaseMvRxViewModel<*>) {
    override fun invoke(): BaseMvRxViewModel<*> {
        val activity = fragment.requireActivity()
        val args = ArgsDelegates.getArgs(fragment)
        val viewModelContext = FragmentViewModelContext(activity, args, fragment)
        return MvRxViewModelFactory2
                .create(viewModelClass.java, DebugState::class.java, viewModelContext, viewModelClassInlined.java.name)
                .apply {
                    // Each state change posts an invalidate. The fragment must implement both
                    // LifecycleOwner and MvRxFragment, or the casts throw.
                    subscribe(fragment as LifecycleOwner) {
                        (fragment as MvRxFragment).postInvalidate()
                    }
                }
    }
}
