/*
 * Base view model that lets callers supply the state store and defaults to a RealMvRxStateStore
 * over the initial state. setCache watches one state property and calls the saver only when the
 * value differs from the last one saved.
 */
package com.vallenix.android.mvrx

import com.airbnb.mvrx.BaseMvRxViewModel
import com.airbnb.mvrx.MvRxState
import kotlin.reflect.KProperty1
import kotlin.reflect.full.functions
import com.airbnb.mvrx.RealMvRxStateStore
import com.airbnb.mvrx.MvRxStateStore

/**
 * 基类ViewModel，扩展原库的 ViewModel，允许构造函数参数接收 stateStore。
 * 另外增加一些扩展方法。
 */
open class MvRxViewModel<S : MvRxState>(
    initialState: S,
    private val stateStore: MvRxStateStore<S> = RealMvRxStateStore(initialState)
) : BaseMvRxViewModel<S>(initialState, false, stateStore) {

    // 设置缓存，当指定类型的 State 有改变的时候，保存到缓存中。
    fun <T> setCache(prop: KProperty1<S, T>, element: T, saver: (T) -> Unit) {
        // Starts at element, so an equal first emission is skipped. For example, with element 3
        // and emissions 3, 5, 5, saver runs once, with 5.
        var cached = element
        selectSubscribe(prop) {
            if (cached != it) {
                saver(it)
                cached = it
            }
        }
    }

    companion object {
        /**
         * Looks up, by reflection and only once, the first base-class function named
         * subscribeLifecycle. The result is null if none exists.
         */
        private val subscribeLifecycleFunctionLazy = lazy {
            BaseMvRxViewModel::class.functions.firstOrNull {
                it.name == "subscribeLifecycle"
            }
        }
        private val subscribeLifecycleFunction by subscribeLifecycleFunctionLazy
    }
}
