/*
 * Supplies the activity-scoped MvRx view model for MissionState, so fragments in one activity
 * share the instance stored under the key from keyFactory. It first saves the fragment's arguments
 * in the activity's view model store under that key. It then gets the view model from
 * MvRxViewModelProvider with an ActivityViewModelContext and subscribes the fragment so it redraws
 * on each state change.
 */
package com.vallenix.android.zebramath.mission.fragment

import android.support.v4.app.Fragment
import com.airbnb.mvrx.ActivityViewModelContext
import com.airbnb.mvrx.BaseMvRxViewModel
import com.airbnb.mvrx.MvRxView
import com.airbnb.mvrx.MvRxViewModelProvider
import com.airbnb.mvrx.MvRxViewModelStoreOwner
import com.airbnb.mvrx._fragmentArgsProvider
import com.vallenix.android.zebramath.mission.viewmodel.MissionState
import kotlin.reflect.KClass

class MissionActivityViewModel(
  private val fragment: Fragment,
  private val viewModelClass: KClass<out BaseMvRxViewModel<MissionState>>,
  private val keyFactory: () -> String
) : () -> BaseMvRxViewModel<MissionState> {
  override fun invoke(): BaseMvRxViewModel<MissionState> {
    // The host activity must own an MvRx view model store; if it does not, an
    // IllegalArgumentException is thrown before any lookup.
    require(fragment.requireActivity() is MvRxViewModelStoreOwner) { "Your Activity must be a MvRxViewModelStoreOwner!" }
    val activity = fragment.requireActivity()
    val args = fragment._fragmentArgsProvider()
    // The activity's store keeps the fragment arguments under the view model key.
    val owner = fragment.requireActivity()
    if (owner !is MvRxViewModelStoreOwner) {
      throw IllegalArgumentException("Your Activity must be a MvRxViewModelStoreOwner!")
    }
    // keyFactory is called here and again in the lookup below. Both calls must return the same
    // string, as MissionStateKeyFactory does with the class name; otherwise the saved arguments
    // and the view model would sit under different keys.
    owner.mvrxViewModelStore._saveActivityViewModelArgs(keyFactory(), args)
    // The returned instance is subscribed with the fragment as lifecycle owner, and the fragment
    // must be an MvRxView for the redraw cast to succeed.
    return MvRxViewModelProvider.get(viewModelClass.java, MissionState::class.java,
      ActivityViewModelContext(activity, args), keyFactory())
      .apply { subscribe(fragment, subscriber = { (fragment as MvRxView).postInvalidate() }) }
  }
}
