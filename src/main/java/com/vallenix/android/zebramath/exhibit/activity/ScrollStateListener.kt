/*
 * Scroll listener that asks the activity to refresh its video after a delay whenever the list
 * comes to rest.
 */
package com.vallenix.android.zebramath.exhibit.activity

import android.support.v7.widget.RecyclerView

class ScrollStateListener(private val activity: BaseExhibitedReportListActivity): RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        // 0 is RecyclerView.SCROLL_STATE_IDLE.
        if (newState == 0) {
            BaseExhibitedReportListActivity.refreshVideoAfterDelay(activity)
        }
    }
}
