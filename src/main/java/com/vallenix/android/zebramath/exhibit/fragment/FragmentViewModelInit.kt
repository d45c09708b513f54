package com.vallenix.android.zebramath.exhibit.fragment

import android.support.v4.app.Fragment
import com.airbnb.mvrx.BaseMvRxViewModel
import com.vallenix.android.zebramath.mission.viewmodel.CommentVideoPlayState
import unnamed.hn
import unnamed.hq
import unnamed.ic
import unnamed.ie
import unnamed.j
import kotlin.reflect.KClass

/**
 * Builds the view model when invoked. The fragment must implement both j and ic, or the casts
 * below throw ClassCastException.
 */
class FragmentViewModelInit(
    private val fragment: Fragment,
    private val viewModelClass: KClass<out BaseMvRxViewModel<CommentVideoPlayState>>,
    private val viewModelClassInlined: KClass<out BaseMvRxViewModel<CommentVideoPlayState>>
) : () -> BaseMvRxViewModel<CommentVideoPlayState> {
    override fun invoke(): BaseMvRxViewModel<CommentVideoPlayState> {
        val viewModel = viewModelClass.java
        val context = hn(fragment.requireActivity(), hq.a(fragment), fragment)
        val name = viewModelClassInlined.java.name
        val model = ie.a(
            viewModel, CommentVideoPlayState::class.java,
            context, name
        )
        // The subscription is tied to the fragment, and every state change calls r_() on it.
        model.subscribe(fragment as j) { (fragment as ic).r_() }
        return model
    }
}
