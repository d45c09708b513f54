package com.vallenix.android.zebramath.exhibit.fragment

import android.support.v4.app.Fragment
import com.airbnb.mvrx.BaseMvRxViewModel
import com.vallenix.android.zebramath.mission.viewmodel.CommentVideoPlayState
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx._fragmentArgsProvider
import com.airbnb.mvrx.MvRxView
import com.airbnb.mvrx.MvRxViewModelProvider
import android.arch.lifecycle.LifecycleOwner
import kotlin.reflect.KClass

/**
 * Builds the view model when invoked. The fragment must implement both LifecycleOwner and MvRxView, or the casts
 * below throw ClassCastException.
 */
class FragmentViewModelInit(
    private val fragment: Fragment,
    private val viewModelClass: KClass<out BaseMvRxViewModel<CommentVideoPlayState>>,
    private val viewModelClassInlined: KClass<out BaseMvRxViewModel<CommentVideoPlayState>>
) : () -> BaseMvRxViewModel<CommentVideoPlayState> {
    override fun invoke(): BaseMvRxViewModel<CommentVideoPlayState> {
        val viewModel = viewModelClass.java
        val context = FragmentViewModelContext(fragment.requireActivity(), fragment._fragmentArgsProvider(), fragment)
        val name = viewModelClassInlined.java.name
        val model = MvRxViewModelProvider.get(
            viewModel, CommentVideoPlayState::class.java,
            context, name
        )
        // The subscription is tied to the fragment, and every state change calls postInvalidate() on it.
        model.subscribe(fragment as LifecycleOwner) { (fragment as MvRxView).postInvalidate() }
        return model
    }
}
