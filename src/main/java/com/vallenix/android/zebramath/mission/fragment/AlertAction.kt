/*
 * Shows a two-button alert and returns the chosen button index to the JS caller as JSON.
 */
package com.vallenix.android.zebramath.mission.fragment

class AlertAction(private val api: QuestionFragment.QuestionJsApi, private val confirmTitle: String?, private val cancelTitle: String?, private val title: String?,  private val onReturn : (Any?) -> Unit) {
    suspend fun execute() {
        // Null or empty titles fall back to built-in default labels.
        val ca = if (confirmTitle.isNullOrEmpty()) "确定" else confirmTitle
        val cc = if (cancelTitle.isNullOrEmpty()) "取消" else cancelTitle
        // showAlert's true maps to 1 and false to 0.
        val buttonIndex = api.fragment.showAlert(title, ca, cc).let {
            if (it) 1 else 0
        }
        onReturn(QuestionFragment.JsonHelper.toJson("buttonIndex" to buttonIndex))
    }
}
