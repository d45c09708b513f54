/*
 * Builds the MvRx view model for LivePlayerActivity, keyed by keyFactory and created through an
 * ActivityFactory that carries the activity's liveArgs.
 */
package com.vallenix.android.zebramath.livecast.activity

import com.airbnb.mvrx.BaseMvRxViewModel
import com.airbnb.mvrx.MvRxState
import com.vallenix.android.zebramath.livecast.data.LivecastArgs
import unnamed.ActivityFactory
import com.airbnb.mvrx.MvRxViewModelProvider
import kotlin.reflect.KClass

class LivePlayerViewModelInitializer(private val activity: LivePlayerActivity, private val viewModelClass: KClass<out BaseMvRxViewModel<*>>, private val keyFactory: () -> String) : Function0<BaseMvRxViewModel<*>>
{
	override fun invoke(): BaseMvRxViewModel<*>
	{
		val livecastArgs: LivecastArgs = activity.liveArgs
		val viewModel: BaseMvRxViewModel<*> = MvRxViewModelProvider.get(viewModelClass.java, MvRxState::class.java, ActivityFactory(activity, livecastArgs), keyFactory())
		// The activity is subscribed before the model is returned, so every state update calls
		// onViewModelReady.
		viewModel.subscribe(activity) { activity.onViewModelReady() }
		return viewModel
	}
}
