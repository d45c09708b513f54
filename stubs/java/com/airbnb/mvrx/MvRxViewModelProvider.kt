// Stand-in for MvRx 0.7 (com.airbnb.android:mvrx): MvRxViewModelProvider, which finds or creates a view model.
package com.airbnb.mvrx

import android.support.v4.app.Fragment
import kotlin.reflect.full.companionObjectInstance

object MvRxViewModelProvider {
    /**
     * The view model stored under [key] in the fragment's store (fragment context) or the activity's;
     * created on first request from the companion factory or the view model's (state) constructor.
     */
    fun <VM : BaseMvRxViewModel<S>, S : MvRxState> get(
        viewModelClass: Class<out VM>,
        stateClass: Class<S>,
        viewModelContext: ViewModelContext,
        key: String = viewModelClass.name,
        forExistingViewModel: Boolean = false
    ): VM = restore(viewModelClass, stateClass, viewModelContext, key, storeOf(viewModelContext)) {
        if (forExistingViewModel) {
            throw IllegalStateException("ViewModel for ${viewModelContext.activity}[$key] does not exist yet!")
        }
        it
    }

    internal fun <VM : BaseMvRxViewModel<S>, S : MvRxState> restore(
        viewModelClass: Class<out VM>,
        stateClass: Class<S>,
        viewModelContext: ViewModelContext,
        key: String,
        store: MvRxViewModelStore,
        stateRestorer: (S) -> S
    ): VM = store.get(key, viewModelClass, viewModelContext.args) {
        createViewModel(viewModelClass, stateClass, viewModelContext, stateRestorer)
    }

    private fun storeOf(viewModelContext: ViewModelContext): MvRxViewModelStore {
        val owner: Any = when (viewModelContext) {
            is FragmentViewModelContext -> viewModelContext.fragment
            else -> viewModelContext.activity
        }
        return (owner as? MvRxViewModelStoreOwner)?.mvrxViewModelStore
            ?: when (owner) {
                is Fragment -> MvRxViewModelStore(owner.viewModelStore)
                else -> MvRxViewModelStore(viewModelContext.activity.viewModelStore)
            }
    }

    @Suppress("UNCHECKED_CAST")
    private fun <VM : BaseMvRxViewModel<S>, S : MvRxState> createViewModel(
        viewModelClass: Class<out VM>,
        stateClass: Class<S>,
        viewModelContext: ViewModelContext,
        stateRestorer: (S) -> S
    ): VM {
        val factory = viewModelClass.kotlin.companionObjectInstance as? MvRxViewModelFactory<VM, S>
        val concreteStateClass = concreteStateClass(viewModelClass, stateClass)
        val initialState = stateRestorer(
            factory?.initialState(viewModelContext) ?: initialState(concreteStateClass, viewModelContext.args)
        )
        factory?.create(viewModelContext, initialState)?.let { return it }
        // This stub takes the first constructor with one state-compatible parameter, even when the
        // class declares several. MvRx builds the view model this way only when it has exactly one
        // constructor, and otherwise asks for a companion factory.
        val constructor = viewModelClass.constructors.firstOrNull {
            it.parameterTypes.size == 1 && it.parameterTypes[0].isAssignableFrom(concreteStateClass)
        } ?: throw IllegalArgumentException(
            "${viewModelClass.simpleName} takes more than its state: give it a companion object implementing MvRxViewModelFactory"
        )
        return constructor.newInstance(initialState) as VM
    }

    /** The state class itself, or (when a caller passes MvRxState) the one the view model's constructor takes. */
    @Suppress("UNCHECKED_CAST")
    private fun <S : MvRxState> concreteStateClass(viewModelClass: Class<*>, stateClass: Class<S>): Class<S> {
        if (!stateClass.isInterface && !java.lang.reflect.Modifier.isAbstract(stateClass.modifiers)) return stateClass
        return viewModelClass.constructors.asSequence()
            .mapNotNull { it.parameterTypes.firstOrNull() }
            .firstOrNull { stateClass.isAssignableFrom(it) && !it.isInterface } as Class<S>?
            ?: throw IllegalArgumentException("Cannot tell the state class of ${viewModelClass.simpleName}")
    }

    /** The state from a constructor taking the args, else from the default constructor. */
    @Suppress("UNCHECKED_CAST")
    private fun <S : MvRxState> initialState(stateClass: Class<S>, args: Any?): S {
        if (args != null) {
            // Here any constructor whose one parameter accepts the args' class is used. MvRx looks
            // up a constructor declared for exactly the args' runtime class, so it doesn't find
            // one that takes a supertype or interface of the args.
            stateClass.constructors.firstOrNull {
                it.parameterTypes.size == 1 && it.parameterTypes[0].isAssignableFrom(args.javaClass)
            }?.let { return it.newInstance(args) as S }
        }
        return try {
            stateClass.newInstance()
        } catch (e: InstantiationException) {
            throw IllegalStateException(
                "${stateClass.simpleName} needs a constructor taking the args (${args?.javaClass?.simpleName}) or defaults for every value", e
            )
        }
    }
}
