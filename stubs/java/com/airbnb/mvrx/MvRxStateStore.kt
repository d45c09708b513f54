// Stand-in for MvRx 0.7 (com.airbnb.android:mvrx): the state store behind a view model.
package com.airbnb.mvrx

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject

interface MvRxStateStore<S : Any> : Disposable {
    val state: S
    /** Emits the current state on subscribe, then every changed state. */
    val observable: Observable<S>
    fun get(block: (S) -> Unit)
    fun set(stateReducer: S.() -> S)
}

/** Reducers run one at a time, in call order; a state equal to the current one is not emitted. */
class RealMvRxStateStore<S : Any>(initialState: S) : MvRxStateStore<S> {
    private val subject: BehaviorSubject<S> = BehaviorSubject.createDefault(initialState)
    @Volatile private var disposed = false

    override val state: S
        get() = subject.value!!

    override val observable: Observable<S> = subject.distinctUntilChanged()

    override fun get(block: (S) -> Unit) {
        block(state)
    }

    override fun set(stateReducer: S.() -> S) {
        synchronized(this) {
            if (disposed) return
            val current = state
            val newState = current.stateReducer()
            if (newState != current) subject.onNext(newState)
        }
    }

    override fun isDisposed() = disposed

    override fun dispose() {
        synchronized(this) {
            disposed = true
            subject.onComplete()
        }
    }
}
