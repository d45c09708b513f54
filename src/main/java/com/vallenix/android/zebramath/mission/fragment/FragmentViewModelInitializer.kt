package com.vallenix.android.zebramath.mission.fragment

import android.support.v4.app.Fragment

import com.airbnb.mvrx.BaseMvRxViewModel
import com.vallenix.android.zebramath.mission.viewmodel.CourseState

import kotlin.reflect.KClass

import unnamed.FragmentArgsHelper
import unnamed.FragmentStateContext
import unnamed.MvRxSubscriber
import unnamed.StateViewModelProvider
import unnamed.SubscriptionOwner

/**
 * Passed as the fragment's view-model initializer; the fragment must be attached, since
 * requireActivity throws IllegalStateException otherwise.
 */
private class FragmentViewModelInitializer<VM : BaseMvRxViewModel<CourseState>>(
        private val fragment: Fragment, viewModelClass: KClass<VM>,
        viewModelClassInlined: KClass<VM>) : () -> VM {

    private val viewModelClass = viewModelClass
    private val viewModelClassInlined = viewModelClassInlined

    override fun invoke(): VM {
        return StateViewModelProvider.get(viewModelClass.java,
                CourseState::class.java,
                FragmentStateContext(fragment.requireActivity(), FragmentArgsHelper.argsOf(fragment), fragment),
                viewModelClassInlined.java.name
        ).apply {
            // The fragment must implement both SubscriptionOwner and MvRxSubscriber, else these
            // casts throw ClassCastException; each state change requests an invalidate.
            subscribe(fragment as SubscriptionOwner) { (fragment as MvRxSubscriber).requestInvalidate() }
        }
    }


}
