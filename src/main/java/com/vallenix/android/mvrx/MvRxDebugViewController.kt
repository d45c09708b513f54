/*
 * Epoxy controller whose buildModels delegates to MvRxDebugView.buildModels, passing itself as the
 * row target.
 */
package com.vallenix.android.mvrx

import com.airbnb.epoxy.AsyncEpoxyController

internal class MvRxDebugViewController(private val view: MvRxDebugView<*>)
    : AsyncEpoxyController() {
    override fun buildModels() {
        MvRxDebugView.buildModels(view, this)
    }
}
