/*
 * Handles the end of an AudioCache download for one list row. It writes a status code for that row
 * into the activity's position-to-status map, updates which row is selected, and refreshes the
 * adapter so the rows redraw. The row index is fixed at construction, so each callback belongs to
 * the row whose download it tracks.
 */
package com.vallenix.android.zebramath.exhibit.activity

import java.io.File
import unnamed.AudioCache

internal class FileDownloadCallback(
        private val activity: BaseExhibitedReportListActivity,
        private val position: Int) :
        AudioCache.AudioCacheCallback {


    override fun onSuccess(file: File) {
        // While a video is loading, the downloaded audio is only cached, not played, and no row
        // stays selected (-1).
        if (activity.isLoadingVideo) {
            BaseExhibitedReportListActivity.getPositionToRemarkStatusMap(activity)[position] = 1
            BaseExhibitedReportListActivity.setSelectedPosition(activity, -1)
        } else {
            BaseExhibitedReportListActivity.getAudioPlayer(activity).load(file)
            BaseExhibitedReportListActivity.getAudioPlayer(activity).play()
            BaseExhibitedReportListActivity.getPositionToRemarkStatusMap(activity)[position] = 2
            BaseExhibitedReportListActivity.setSelectedPosition(activity, position)
            BaseExhibitedReportListActivity.setScreenOn(activity, true)
        }
        BaseExhibitedReportListActivity.getAdapterOf(activity).notifyDataSetChanged()
    }

    override fun onFail() {
        BaseExhibitedReportListActivity.getPositionToRemarkStatusMap(activity)[position] = 4
        BaseExhibitedReportListActivity.getAdapterOf(activity).notifyDataSetChanged()
        BaseExhibitedReportListActivity.setSelectedPosition(activity, -1)
    }

    override fun onCancel() {
        BaseExhibitedReportListActivity.getPositionToRemarkStatusMap(activity)[position] = 5
        BaseExhibitedReportListActivity.getAdapterOf(activity).notifyDataSetChanged()
        BaseExhibitedReportListActivity.setSelectedPosition(activity, -1)
    }
}
