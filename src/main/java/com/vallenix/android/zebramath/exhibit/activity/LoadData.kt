/*
 * Fetches the show on the IO dispatcher and renders it back on the caller's context; a null show
 * renders nothing, and any thrown error goes to showLoadError.
 */
package com.vallenix.android.zebramath.exhibit.activity

import com.vallenix.android.zebramath.exhibit.api.ShowApi
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.LoadingDialog

internal suspend fun ExhibitDetailActivity.loadData(showIsFetching: Ref.BooleanRef) {
    try {
        show = withContext(Dispatchers.IO) { ShowApi.getShow(showId) }
        show?.let { renderDetail(it) }
    } catch (ex: Throwable) {
        showLoadError(ex)
    } finally {
        // The finally block runs on success and on error, so the fetching flag and loading dialog
        // are always cleared.
        showIsFetching.element = false
        LoadingDialog.dismiss(this)
    }
}
