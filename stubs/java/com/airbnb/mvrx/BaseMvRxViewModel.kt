// Stand-in for MvRx 0.7 (com.airbnb.android:mvrx): BaseMvRxViewModel (state, setState/withState, execute, subscriptions).
package com.airbnb.mvrx

import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.ViewModel
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import kotlin.reflect.KProperty1

/**
 * In this stub the debugMode argument is ignored, while in MvRx debug mode checks that the state
 * is an immutable data class and runs each setState reducer twice, throwing if the two results
 * differ.
 */
abstract class BaseMvRxViewModel<S : MvRxState>(
    initialState: S,
    @Suppress("UNUSED_PARAMETER") debugMode: Boolean = false,
    private val stateStore: MvRxStateStore<S> = RealMvRxStateStore(initialState)
) : ViewModel() {
    private val disposables = CompositeDisposable()

    /** The current state; views read it through [withState]. */
    internal val state: S
        get() = stateStore.state

    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
        stateStore.dispose()
    }

    /** Replaces the state with the reducer's result; subscribers see the change on the main thread. */
    protected fun setState(reducer: S.() -> S) {
        // With this stub's default store the reducer runs at once on the calling thread, while
        // MvRx's RealMvRxStateStore queues it and runs it later on a background thread.
        stateStore.set(reducer)
    }

    /** Runs the block with the current state. */
    protected fun withState(block: (state: S) -> Unit) {
        // With this stub's default store the block runs at once, while in MvRx it is queued on a
        // background thread and runs only after every setState queued before it.
        stateStore.get(block)
    }

    protected fun Disposable.disposeOnClear(): Disposable {
        disposables.add(this)
        return this
    }

    @JvmName("disposeOnClearArg")
    protected fun disposeOnClear(disposable: Disposable): Disposable = disposable.disposeOnClear()

    /**
     * Subscribes now: the reducer sees Loading first, then Success with each value or Fail with the error.
     * The subscription ends when the view model is cleared.
     */
    fun <T> Observable<T>.execute(stateReducer: S.(Async<T>) -> S): Disposable {
        setState { stateReducer(Loading()) }
        return map<Async<T>> { Success(it) }
            .onErrorReturn { Fail(it) }
            .subscribe { asyncData -> setState { stateReducer(asyncData) } }
            .disposeOnClear()
    }

    @JvmName("executeObservable")
    protected fun <T> execute(observable: Observable<T>, stateReducer: S.(Async<T>) -> S): Disposable =
        observable.execute(stateReducer)

    /** Every state, until the view model is cleared. */
    protected fun subscribe(subscriber: (S) -> Unit): Disposable =
        stateStore.observable.subscribeLifecycle(null, false, subscriber)

    /** Every state while the owner is started, until it is destroyed. */
    fun subscribe(owner: LifecycleOwner, subscriber: (S) -> Unit): Disposable =
        stateStore.observable.subscribeLifecycle(owner, false, subscriber)

    protected fun <A> selectSubscribe(prop1: KProperty1<S, A>, subscriber: (A) -> Unit): Disposable =
        selectSubscribeInternal(null, prop1, false, subscriber)

    fun <A> selectSubscribe(owner: LifecycleOwner, prop1: KProperty1<S, A>, uniqueOnly: Boolean = false, subscriber: (A) -> Unit): Disposable =
        selectSubscribeInternal(owner, prop1, uniqueOnly, subscriber)

    private fun <A> selectSubscribeInternal(owner: LifecycleOwner?, prop1: KProperty1<S, A>, uniqueOnly: Boolean, subscriber: (A) -> Unit) =
        stateStore.observable
            .map { MvRxTuple1(prop1.get(it)) }
            .distinctUntilChanged()
            .subscribeLifecycle(owner, uniqueOnly) { (a) -> subscriber(a) }

    protected fun <A, B> selectSubscribe(prop1: KProperty1<S, A>, prop2: KProperty1<S, B>, subscriber: (A, B) -> Unit): Disposable =
        selectSubscribeInternal(null, prop1, prop2, false, subscriber)

    fun <A, B> selectSubscribe(
        owner: LifecycleOwner, prop1: KProperty1<S, A>, prop2: KProperty1<S, B>, uniqueOnly: Boolean = false, subscriber: (A, B) -> Unit
    ): Disposable = selectSubscribeInternal(owner, prop1, prop2, uniqueOnly, subscriber)

    private fun <A, B> selectSubscribeInternal(
        owner: LifecycleOwner?, prop1: KProperty1<S, A>, prop2: KProperty1<S, B>, uniqueOnly: Boolean, subscriber: (A, B) -> Unit
    ) = stateStore.observable
        .map { MvRxTuple2(prop1.get(it), prop2.get(it)) }
        .distinctUntilChanged()
        .subscribeLifecycle(owner, uniqueOnly) { (a, b) -> subscriber(a, b) }

    fun <A, B, C> selectSubscribe(
        owner: LifecycleOwner, prop1: KProperty1<S, A>, prop2: KProperty1<S, B>, prop3: KProperty1<S, C>,
        uniqueOnly: Boolean = false, subscriber: (A, B, C) -> Unit
    ): Disposable = stateStore.observable
        .map { MvRxTuple3(prop1.get(it), prop2.get(it), prop3.get(it)) }
        .distinctUntilChanged()
        .subscribeLifecycle(owner, uniqueOnly) { (a, b, c) -> subscriber(a, b, c) }

    /** Calls onSuccess with the value of each new Success, onFail with the error of each new Fail. */
    fun <T> asyncSubscribe(
        owner: LifecycleOwner,
        asyncProp: KProperty1<S, Async<T>>,
        uniqueOnly: Boolean = false,
        onFail: ((Throwable) -> Unit)? = null,
        onSuccess: ((T) -> Unit)? = null
    ): Disposable = asyncSubscribeInternal(owner, asyncProp, uniqueOnly, onFail, onSuccess)

    private fun <T> asyncSubscribeInternal(
        owner: LifecycleOwner?, asyncProp: KProperty1<S, Async<T>>, uniqueOnly: Boolean,
        onFail: ((Throwable) -> Unit)?, onSuccess: ((T) -> Unit)?
    ) = selectSubscribeInternal(owner, asyncProp, uniqueOnly) { asyncValue ->
        if (onSuccess != null && asyncValue is Success) {
            onSuccess(asyncValue())
        } else if (onFail != null && asyncValue is Fail) {
            onFail(asyncValue.error)
        }
    }

    private fun <T : Any> Observable<T>.subscribeLifecycle(
        owner: LifecycleOwner?, uniqueOnly: Boolean, subscriber: (T) -> Unit
    ): Disposable {
        val onMain = observeOn(AndroidSchedulers.mainThread())
        if (owner == null) return onMain.subscribe(subscriber).disposeOnClear()
        val observer = LifecycleAwareObserver(owner, !uniqueOnly, subscriber)
        onMain.subscribe(observer)
        return observer.disposeOnClear()
    }

    override fun toString(): String = "${this::class.java.simpleName} $state"
}

internal data class MvRxTuple1<A>(val a: A)
internal data class MvRxTuple2<A, B>(val a: A, val b: B)
internal data class MvRxTuple3<A, B, C>(val a: A, val b: B, val c: C)
