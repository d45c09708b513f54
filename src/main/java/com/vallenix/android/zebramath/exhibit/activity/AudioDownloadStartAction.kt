/*
 * Runs when an audio download starts: it sets this position's entry in the activity's status map
 * to 1, then redraws the list.
 */
package com.vallenix.android.zebramath.exhibit.activity

class AudioDownloadStartAction(private val activity: BaseExhibitedReportListActivity,
                               private val position: Int): () -> Unit {
    override fun invoke() {
        (BaseExhibitedReportListActivity.getPositionToMissionStatusMap(activity) as MutableMap)[position] = 1
        BaseExhibitedReportListActivity.getAdapterOf(activity).notifyDataSetChanged()
    }

}
