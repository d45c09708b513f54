/*
 * Listens for DebugState and syncs the debug view's widgets with the expanded flag. It swaps the
 * toggle background between the close icon and the collapsed shape, shows or hides the list, and
 * requests a model rebuild only while expanded.
 */
package com.vallenix.android.mvrx

import android.view.View
import android.widget.TextView
import com.airbnb.epoxy.EpoxyRecyclerView
import unnamed.R

internal class MvRxDebugViewStateObserver(private val view: MvRxDebugView<*>): (DebugState) -> Unit {
    override fun invoke(state: DebugState) {
        // Destructuring takes component1, the first constructor property of DebugState, and treats
        // it as the expanded flag.
        val (expanded) = state
        view.findViewById<TextView>(R.id.toggleView).apply {
            setBackgroundResource(
                if (expanded) {
                    R.drawable.mvrx_icon_debug_toggle_close
                } else {
                    R.drawable.mvrx_shape_bg_debug_toggle
                }
            )
        }
        // GONE rather than INVISIBLE, so the collapsed list takes no layout space; the models are
        // only rebuilt when expanded.
        view.findViewById<EpoxyRecyclerView>(R.id.recyclerView).apply {
            visibility = if (expanded) View.VISIBLE else View.GONE
        }
        if (expanded) {
            view.findViewById<EpoxyRecyclerView>(R.id.recyclerView).requestModelBuild()
        }
    }
}
