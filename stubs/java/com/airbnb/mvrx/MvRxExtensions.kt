// Stand-in for MvRx 0.7 (com.airbnb.android:mvrx): fragmentViewModel, activityViewModel, existingViewModel, viewModel, args, withState (1 to 5 view models).
package com.airbnb.mvrx

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

/** The fragment's args: what its arguments hold under [MvRx.KEY_ARG]. */
@Suppress("FunctionName")
fun <T : Fragment> T._fragmentArgsProvider(): Any? = arguments?.get(MvRx.KEY_ARG)

/** A view model scoped to this fragment; each state change invalidates the fragment. */
inline fun <T, reified VM : BaseMvRxViewModel<S>, reified S : MvRxState> T.fragmentViewModel(
    viewModelClass: KClass<VM> = VM::class,
    crossinline keyFactory: () -> String = { viewModelClass.java.name }
) where T : Fragment, T : MvRxView = lifecycleAwareLazy(this) {
    MvRxViewModelProvider.get(
        viewModelClass.java, S::class.java, FragmentViewModelContext(requireActivity(), _fragmentArgsProvider(), this), keyFactory()
    ).apply { subscribe(this@fragmentViewModel, subscriber = { postInvalidate() }) }
}

/** A view model scoped to the fragment's activity, shared with its other fragments. */
inline fun <T, reified VM : BaseMvRxViewModel<S>, reified S : MvRxState> T.activityViewModel(
    viewModelClass: KClass<VM> = VM::class,
    noinline keyFactory: () -> String = { viewModelClass.java.name }
) where T : Fragment, T : MvRxView = lifecycleAwareLazy(this) {
    val owner = requireActivity() as? MvRxViewModelStoreOwner
        ?: throw IllegalArgumentException("Your Activity must be a MvRxViewModelStoreOwner!")
    owner.mvrxViewModelStore._saveActivityViewModelArgs(keyFactory(), _fragmentArgsProvider())
    MvRxViewModelProvider.get(
        viewModelClass.java, S::class.java, ActivityViewModelContext(requireActivity(), _fragmentArgsProvider()), keyFactory()
    ).apply { subscribe(this@activityViewModel, subscriber = { postInvalidate() }) }
}

/** An activity-scoped view model that another screen must have created already; throws otherwise. */
inline fun <T, reified VM : BaseMvRxViewModel<S>, reified S : MvRxState> T.existingViewModel(
    viewModelClass: KClass<VM> = VM::class,
    crossinline keyFactory: () -> String = { viewModelClass.java.name }
) where T : Fragment, T : MvRxView = lifecycleAwareLazy(this) {
    MvRxViewModelProvider.get(
        viewModelClass.java, S::class.java, ActivityViewModelContext(requireActivity(), _fragmentArgsProvider()), keyFactory(),
        forExistingViewModel = true
    ).apply { subscribe(this@existingViewModel, subscriber = { postInvalidate() }) }
}

/** A view model scoped to this activity; its args are the intent's [MvRx.KEY_ARG] extra. */
inline fun <T, reified VM : BaseMvRxViewModel<S>, reified S : MvRxState> T.viewModel(
    viewModelClass: KClass<VM> = VM::class,
    crossinline keyFactory: () -> String = { viewModelClass.java.name }
) where T : FragmentActivity, T : MvRxViewModelStoreOwner = lifecycleAwareLazy(this) {
    MvRxViewModelProvider.get(
        viewModelClass.java, S::class.java, ActivityViewModelContext(this, intent.extras?.get(MvRx.KEY_ARG)), keyFactory()
    )
}

/** The fragment's args (its arguments' [MvRx.KEY_ARG] value), read once. */
fun <V : Any> args() = object : ReadOnlyProperty<Fragment, V> {
    private var value: V? = null

    override fun getValue(thisRef: Fragment, property: KProperty<*>): V {
        if (value == null) {
            val args = thisRef.arguments ?: throw IllegalArgumentException("There are no fragment arguments!")
            val argUntyped = args.get(MvRx.KEY_ARG) ?: throw IllegalArgumentException("MvRx arguments not found at key MvRx.KEY_ARG!")
            @Suppress("UNCHECKED_CAST")
            value = argUntyped as V
        }
        return value ?: throw IllegalArgumentException("")
    }
}

fun <A : BaseMvRxViewModel<B>, B : MvRxState, C> withState(viewModel1: A, block: (B) -> C) = block(viewModel1.state)

fun <A : BaseMvRxViewModel<B>, B : MvRxState, C : BaseMvRxViewModel<D>, D : MvRxState, E> withState(
    viewModel1: A, viewModel2: C, block: (B, D) -> E
) = block(viewModel1.state, viewModel2.state)

fun <A : BaseMvRxViewModel<B>, B : MvRxState, C : BaseMvRxViewModel<D>, D : MvRxState, E : BaseMvRxViewModel<F>, F : MvRxState, G> withState(
    viewModel1: A, viewModel2: C, viewModel3: E, block: (B, D, F) -> G
) = block(viewModel1.state, viewModel2.state, viewModel3.state)

fun <A : BaseMvRxViewModel<B>, B : MvRxState, C : BaseMvRxViewModel<D>, D : MvRxState, E : BaseMvRxViewModel<F>, F : MvRxState,
        G : BaseMvRxViewModel<H>, H : MvRxState, I> withState(
    viewModel1: A, viewModel2: C, viewModel3: E, viewModel4: G, block: (B, D, F, H) -> I
) = block(viewModel1.state, viewModel2.state, viewModel3.state, viewModel4.state)

fun <A : BaseMvRxViewModel<B>, B : MvRxState, C : BaseMvRxViewModel<D>, D : MvRxState, E : BaseMvRxViewModel<F>, F : MvRxState,
        G : BaseMvRxViewModel<H>, H : MvRxState, I : BaseMvRxViewModel<J>, J : MvRxState, K> withState(
    viewModel1: A, viewModel2: C, viewModel3: E, viewModel4: G, viewModel5: I, block: (B, D, F, H, J) -> K
) = block(viewModel1.state, viewModel2.state, viewModel3.state, viewModel4.state, viewModel5.state)
