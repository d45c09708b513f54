/*
 * Supplies a CourseState view model for a fragment when invoked. It gets or creates the view model
 * through MvRxViewModelProvider, inside a FragmentViewModelContext built from the fragment's
 * activity, arguments and the fragment itself. It then subscribes so that state changes invalidate
 * the fragment.
 */
package com.vallenix.android.zebramath.mission.fragment

import android.support.v4.app.Fragment

import com.airbnb.mvrx.BaseMvRxViewModel
import com.vallenix.android.zebramath.mission.viewmodel.CourseState

import kotlin.reflect.KClass

import com.airbnb.mvrx._fragmentArgsProvider
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.MvRxView
import com.airbnb.mvrx.MvRxViewModelProvider
import android.arch.lifecycle.LifecycleOwner

private class FragmentViewModelInitializer<VM : BaseMvRxViewModel<CourseState>>(
        private val fragment: Fragment, viewModelClass: KClass<VM>,
        viewModelClassInlined: KClass<VM>) : () -> VM {

    private val viewModelClass = viewModelClass
    private val viewModelClassInlined = viewModelClassInlined

    override fun invoke(): VM {
        // viewModelClass gives the class to create, while the Java name of viewModelClassInlined
        // is passed as the key. requireActivity throws IllegalStateException if the fragment is
        // not attached.
        return MvRxViewModelProvider.get(viewModelClass.java,
                CourseState::class.java,
                FragmentViewModelContext(fragment.requireActivity(), fragment._fragmentArgsProvider(), fragment),
                viewModelClassInlined.java.name
        ).apply {
            // The fragment must implement both LifecycleOwner and MvRxView, else these
            // casts throw ClassCastException; each state change requests an invalidate.
            subscribe(fragment as LifecycleOwner) { (fragment as MvRxView).postInvalidate() }
        }
    }


}
