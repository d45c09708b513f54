package unnamed

import com.airbnb.mvrx.MvRxState
import com.vallenix.android.mvrx.MvRxDebugView
import kotlin.jvm.internal.Ref

/**
 * Stores the new state in [tuple] and then publishes all the values to [debugView].
 */
internal class DebugViewUpdater(private val owner: MvRxFragment2, val tuple: MvRxFragment2.Tuple, private val debugView: Ref.ObjectRef<MvRxDebugView<*>?>, private val debugContents: List<MvRxFragment2.Tuple>) : (MvRxState) -> Unit {
    override fun invoke(state: MvRxState) {
        tuple.state = state
        // Every update republishes all tuples, not only this one. With no debug view, only the
        // tuple changes.
        debugView.element?.setContents(debugContents.map { it.state })
    }
}
