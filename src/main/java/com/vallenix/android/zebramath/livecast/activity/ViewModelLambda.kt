/*
 * Obtains the live player's MvRx view model for the activity, keyed by the factory's result. It
 * then subscribes the activity to the model's state, so each state emission calls
 * onViewModelReady.
 */
package com.vallenix.android.zebramath.livecast.activity

import com.airbnb.mvrx.BaseMvRxViewModel
import com.vallenix.android.zebramath.livecast.viewmodel.LivePlayerState
import com.airbnb.mvrx.ActivityViewModelContext
import com.airbnb.mvrx.MvRxViewModelProvider
import kotlin.reflect.KClass

internal class ViewModelLambda(private val activity: LivePlayerActivity, private val viewModelClass: KClass<out BaseMvRxViewModel<LivePlayerState>>,
                               private val keyFactory: () -> Any?): () -> BaseMvRxViewModel<LivePlayerState> {
    override fun invoke(): BaseMvRxViewModel<LivePlayerState> {
        val viewModel = MvRxViewModelProvider.get(viewModelClass.java, LivePlayerState::class.java,
                ActivityViewModelContext(activity, activity.getLiveArgs()), keyFactory() as String)
        viewModel.subscribe(activity) {
            activity.onViewModelReady()
        }
        return viewModel
    }
}
