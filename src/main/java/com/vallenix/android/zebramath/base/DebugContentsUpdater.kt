/*
 * A callback that stores each new MvRx state in its own tuple, then sends the values of all debug
 * tuples to the debug view if one is set.
 */
package com.vallenix.android.zebramath.base

import com.airbnb.mvrx.MvRxState
import com.vallenix.android.mvrx.MvRxDebugView
import kotlin.jvm.internal.Ref

internal class DebugContentsUpdater(private val tuple: BaseFragment.Tuple, private val fragment: BaseFragment,
                                    private val debugView: Ref.ObjectRef<MvRxDebugView<*>?>,
                                    private val debugContents: MutableList<BaseFragment.Tuple>) : ((MvRxState) -> Unit) {

    override fun invoke(state: MvRxState) {
        tuple.value = state

        debugView.element?.setContents(debugContents.map { it.value })
    }
}
