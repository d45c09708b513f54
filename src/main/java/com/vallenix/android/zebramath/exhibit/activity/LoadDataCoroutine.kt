/*
 * Loads a batch of metas on the IO dispatcher and passes the result, or an error code, to the
 * activity. A pending flag on the activity makes any call made during a load return at once. It is
 * set before loading and cleared in finally, so every outcome frees it.
 */
package com.vallenix.android.zebramath.exhibit.activity

import com.zensazo.android.common.network.exception.HttpStatusException
import retrofit2.HttpException
import unnamed.Coroutines
import kotlinx.coroutines.Dispatchers
import unnamed.LoadingDialog

class LoadDataCoroutine(private val activity: BaseExhibitedReportListActivity,
                        private val metaCursorId: Long,
                        private val videoCursorId: Long) {
    suspend operator fun invoke() {
        if (BaseExhibitedReportListActivity.isVideoPending(activity)) return
        BaseExhibitedReportListActivity.setVideoPending(activity, true)
        val isReloadAll = metaCursorId == 0L && videoCursorId == 0L
        // A full reload means both cursors are 0. The blocking dialog appears only for a full
        // reload of an empty list, so refreshing a list that already has items stays silent.
        val shouldShowDialog = isReloadAll && BaseExhibitedReportListActivity.getMetas(activity).isEmpty()
        try {
            if (shouldShowDialog) {
                LoadingDialog.show(activity)
            }
            val videoRefreshData = Coroutines.withContext(Dispatchers.IO) {
                activity.fetchIncrementalMetas(metaCursorId, videoCursorId, 15)
            }
            activity.onLoadDataSuccess(metaCursorId, videoCursorId, videoRefreshData)
        } catch (e: Throwable) {
            // Every failure becomes one status code: the HTTP code when the exception carries one,
            // otherwise -1.
            when(e) {
                is HttpStatusException -> BaseExhibitedReportListActivity.handleLoadError(activity, metaCursorId, videoCursorId, e.statusCode)
                is HttpException -> BaseExhibitedReportListActivity.handleLoadError(activity, metaCursorId, videoCursorId, e.code())
                else -> BaseExhibitedReportListActivity.handleLoadError(activity, metaCursorId, videoCursorId, -1)
            }
        } finally {
            // Dismissal uses the same shouldShowDialog value, so the dialog is closed exactly when
            // it was opened.
            if (shouldShowDialog) {
                LoadingDialog.dismiss(activity)
            }
            BaseExhibitedReportListActivity.setVideoPending(activity, false)
        }
    }
}
