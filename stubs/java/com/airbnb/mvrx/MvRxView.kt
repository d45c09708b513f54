// Stand-in for MvRx 0.7 (com.airbnb.android:mvrx): MvRxView, a screen redrawn from view model state.
package com.airbnb.mvrx

import android.arch.lifecycle.Lifecycle
import android.arch.lifecycle.LifecycleOwner
import android.os.Handler
import android.os.Looper
import android.os.Message
import kotlin.reflect.KProperty1

private val PENDING_INVALIDATES = HashSet<Int>()
private val HANDLER = Handler(Looper.getMainLooper(), Handler.Callback { message ->
    val view = message.obj as MvRxView
    PENDING_INVALIDATES.remove(System.identityHashCode(view))
    if (view.lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) view.invalidate()
    true
})

interface MvRxView : MvRxViewModelStoreOwner, LifecycleOwner {
    /** Redraws the screen from the current state of its view models. */
    fun invalidate()

    /** Schedules one [invalidate] on the main thread; further calls before it runs are merged. */
    fun postInvalidate() {
        if (PENDING_INVALIDATES.add(System.identityHashCode(this))) {
            HANDLER.sendMessage(Message.obtain(HANDLER, System.identityHashCode(this), this))
        }
    }

    fun <S : MvRxState> BaseMvRxViewModel<S>.subscribe(subscriber: (S) -> Unit) =
        subscribe(this@MvRxView, subscriber)

    fun <S : MvRxState, A> BaseMvRxViewModel<S>.selectSubscribe(
        prop1: KProperty1<S, A>, uniqueOnly: Boolean = false, subscriber: (A) -> Unit
    ) = selectSubscribe(this@MvRxView, prop1, uniqueOnly, subscriber)

    fun <S : MvRxState, A, B> BaseMvRxViewModel<S>.selectSubscribe(
        prop1: KProperty1<S, A>, prop2: KProperty1<S, B>, uniqueOnly: Boolean = false, subscriber: (A, B) -> Unit
    ) = selectSubscribe(this@MvRxView, prop1, prop2, uniqueOnly, subscriber)

    fun <S : MvRxState, A, B, C> BaseMvRxViewModel<S>.selectSubscribe(
        prop1: KProperty1<S, A>, prop2: KProperty1<S, B>, prop3: KProperty1<S, C>,
        uniqueOnly: Boolean = false, subscriber: (A, B, C) -> Unit
    ) = selectSubscribe(this@MvRxView, prop1, prop2, prop3, uniqueOnly, subscriber)

    fun <S : MvRxState, T> BaseMvRxViewModel<S>.asyncSubscribe(
        asyncProp: KProperty1<S, Async<T>>,
        uniqueOnly: Boolean = false,
        onFail: ((Throwable) -> Unit)? = null,
        onSuccess: ((T) -> Unit)? = null
    ) = asyncSubscribe(this@MvRxView, asyncProp, uniqueOnly, onFail, onSuccess)
}
