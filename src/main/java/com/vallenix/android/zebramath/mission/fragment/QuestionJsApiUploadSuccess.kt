/*
 * Reports a successful upload by passing the URL to onReturn under key "remoteUrl".
 */
package com.vallenix.android.zebramath.mission.fragment

class QuestionJsApiUploadSuccess(
    val onReturn: (Any?) -> Unit
) : (String) -> Unit {
    override fun invoke(url: String) {
        onReturn(
            QuestionFragment.jsonOf(
                "remoteUrl" to url
            )
        )
    }
}
