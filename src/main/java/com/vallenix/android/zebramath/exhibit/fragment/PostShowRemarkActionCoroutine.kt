/*
 * Sends one remark action on the IO dispatcher. Unless the result reports success, it asks the
 * fragment to post the action again with nextReTryCount. A thrown error other than cancellation is
 * handled the same way.
 */
package com.vallenix.android.zebramath.exhibit.fragment

import com.vallenix.android.zebramath.exhibit.api.ShowApi
import com.vallenix.android.zebramath.exhibit.data.ShowActionResult
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PostShowRemarkActionCoroutine(
    private val fragment: CommentVideoPlayFragment,
    private val remarkId: Int,
    private val actionId: Int,
    private val nextReTryCount: Int
) {
    suspend fun run() {
        try {
            val data: ShowActionResult? = withContext(Dispatchers.IO) {
                ShowApi.postRemarkAction(remarkId, actionId)
            }
            // A null result fails this check too, since null == true is false.
            if (data?.success == true) return

            fragment.postShowRemarkAction(remarkId, actionId, nextReTryCount)
        } catch (e: CancellationException) {
            // Rethrown so a cancelled scope stops here instead of posting a retry.
            throw e
        } catch (e: Throwable) {
            // A failed request is retried the same way as an unsuccessful result
            fragment.postShowRemarkAction(remarkId, actionId, nextReTryCount)
        }
    }
}
