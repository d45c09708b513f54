/*
 * Creates or fetches the fragment-scoped MvRx view model that holds LockedMissionState, and links
 * it to the fragment so each state change triggers a redraw. The lookup key is the name of
 * keyClass, so factories that use the same key class within one fragment reach one shared
 * instance.
 */
package com.vallenix.android.zebramath.mission.fragment

import android.support.v4.app.Fragment
import com.airbnb.mvrx.BaseMvRxViewModel
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.MvRxView
import com.airbnb.mvrx.MvRxViewModelProvider
import com.airbnb.mvrx._fragmentArgsProvider
import com.vallenix.android.zebramath.mission.viewmodel.LockedMissionState
import kotlin.reflect.KClass

class LockedMissionViewModel(
        private val fragment: Fragment,
        private val viewModelClass: KClass<out BaseMvRxViewModel<LockedMissionState>>,
        private val keyClass: KClass<*>
) : () -> BaseMvRxViewModel<LockedMissionState> {

  override fun invoke(): BaseMvRxViewModel<LockedMissionState> {
    // The context is built from the host activity, the fragment's arguments and the fragment
    // itself as the scope. requireActivity throws if the fragment is not attached, so invoke must
    // run only after attach.
    val viewModelContext = FragmentViewModelContext(
            fragment.requireActivity(), fragment._fragmentArgsProvider(), fragment)
    return MvRxViewModelProvider.get(viewModelClass.java, LockedMissionState::class.java, viewModelContext,
            keyClass.java.name).apply {
      // The subscription is tied to the fragment's lifecycle. The callback casts the fragment to
      // MvRxView, so a fragment that does not implement it fails on the first emitted state.
      subscribe(fragment, subscriber = { (fragment as MvRxView).postInvalidate() })
    }
  }
}
