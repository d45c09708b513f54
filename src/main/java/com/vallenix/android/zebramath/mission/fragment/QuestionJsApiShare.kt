/*
 * Decodes the image at localPath and passes it to WxShareHelper for the timeline or chat target;
 * on any throw it clears the fragment's share state and fails onReturn.
 */
package com.vallenix.android.zebramath.mission.fragment

import android.graphics.BitmapFactory
import kotlinx.coroutines.CoroutineScope
import unnamed.CallbackUtils
import unnamed.Logger3
import unnamed.WxShareHelper

class QuestionJsApiShare(
    val fragment: QuestionFragment,
    val localPath: String,
    val type: String,
    val onReturn: (Any?) -> Unit
) {
    fun run(scope: CoroutineScope) {
        try {
            val bitmap = BitmapFactory.decodeFile(localPath)
            // Any other type shares nothing and sends no result from here.
            if (type == "timeline") {
                WxShareHelper.shareImageToTimeline(bitmap, "")
            } else if (type == "wechat") {
                WxShareHelper.shareImage(bitmap, "")
            }
        } catch (t: Throwable) {
            // reset share state
            fragment.isSharing = false
            fragment.shareOnReturn = null
            // callback with error
            CallbackUtils.fail(onReturn, t)
            Logger3.error(scope, t)
        }
    }
}
