/*
 * Retry action that hides the failure tip view and loads the exhibit data again.
 */
package com.vallenix.android.zebramath.exhibit.activity

import android.view.View

class InitView2(private val activity: ExhibitDetailActivity) : () -> Unit {
    override fun invoke() {
        activity.failedTipView.visibility = View.GONE
        activity.loadData()
    }
}
