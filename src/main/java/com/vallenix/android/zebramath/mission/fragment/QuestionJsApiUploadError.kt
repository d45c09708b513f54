/*
 * Turns the error string into an Exception so CallbackUtils.fail can report it to onReturn.
 */
package com.vallenix.android.zebramath.mission.fragment

import unnamed.CallbackUtils

class QuestionJsApiUploadError(
    val onReturn: (Any?) -> Unit
) : (String) -> Unit {
    override fun invoke(e: String) {
        CallbackUtils.fail(
            onReturn,
            Exception(e)
        )
    }
}
