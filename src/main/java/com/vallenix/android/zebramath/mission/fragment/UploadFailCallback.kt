/*
 * Logs a failed upload's key and message against the fragment, then calls onFail, passing "upload
 * fail" when the message is null.
 */
package com.vallenix.android.zebramath.mission.fragment

import unnamed.Logger3

internal class UploadFailCallback(
    private val fragment: QuestionFragment,
    private val key: String,
    private val onFail: (result: String) -> Unit
) : (String?) -> Unit {
    override fun invoke(msg: String?) {
        Logger3.error(fragment, "upload fail $key $msg")
        onFail(msg ?: "upload fail")
    }
}
