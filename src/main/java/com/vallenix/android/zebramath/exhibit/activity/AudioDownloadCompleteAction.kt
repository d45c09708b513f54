/*
 * Runs when an audio download finishes: it loads the downloaded file for the given list position,
 * then redraws the whole adapter so the row shows the result.
 */
package com.vallenix.android.zebramath.exhibit.activity

class AudioDownloadCompleteAction(private val activity: BaseExhibitedReportListActivity, private val position: Int,
                                  private val audioUrl: String): () -> Unit {
    override fun invoke() {
        BaseExhibitedReportListActivity.loadAudioFile(activity, position, audioUrl)
        BaseExhibitedReportListActivity.getAdapterOf(activity).notifyDataSetChanged()
    }

}
