// Stand-in for MvRx 0.7 (com.airbnb.android:mvrx): delivers values only while its owner is started, ends on destroy.
package com.airbnb.mvrx

import android.arch.lifecycle.GenericLifecycleObserver
import android.arch.lifecycle.Lifecycle
import android.arch.lifecycle.LifecycleOwner
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import io.reactivex.internal.disposables.DisposableHelper
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

internal class LifecycleAwareObserver<T : Any>(
    private var owner: LifecycleOwner?,
    /** When started again: true delivers the latest value again; false only one not yet delivered. */
    private val alwaysDeliverLastValueWhenUnlocked: Boolean,
    private val onNextValue: (T) -> Unit
) : AtomicReference<Disposable>(), Observer<T>, Disposable, GenericLifecycleObserver {
    private val activeState = Lifecycle.State.STARTED
    private var lastUndeliveredValue: T? = null
    private var lastValue: T? = null
    private val locked = AtomicBoolean(true)

    override fun onSubscribe(d: Disposable) {
        if (DisposableHelper.setOnce(this, d)) {
            owner?.lifecycle?.addObserver(this)
        }
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            dispose()
        } else if (source.lifecycle.currentState.isAtLeast(activeState)) {
            unlock()
        } else {
            locked.set(true)
        }
    }

    override fun onNext(t: T) {
        if (isDisposed) return
        if (locked.get()) {
            lastUndeliveredValue = t
        } else {
            onNextValue(t)
        }
        lastValue = t
    }

    private fun unlock() {
        if (!locked.getAndSet(false)) return
        if (isDisposed) return
        val value = if (alwaysDeliverLastValueWhenUnlocked) lastValue else lastUndeliveredValue
        lastUndeliveredValue = null
        if (value != null) onNext(value)
    }

    override fun onError(e: Throwable) {
        if (!isDisposed) {
            lazySet(DisposableHelper.DISPOSED)
            throw e
        }
    }

    override fun onComplete() {}

    override fun dispose() {
        DisposableHelper.dispose(this)
        owner?.lifecycle?.removeObserver(this)
        owner = null
    }

    override fun isDisposed() = get() === DisposableHelper.DISPOSED
}
