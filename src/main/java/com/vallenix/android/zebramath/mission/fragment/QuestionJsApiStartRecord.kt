/*
 * Starts recording on the fragment, then reports Unit without waiting for any recording result.
 */
package com.vallenix.android.zebramath.mission.fragment

class QuestionJsApiStartRecord(
    val fragment: QuestionFragment,
    val onReturn: (Any?) -> Unit
) : () -> Unit {
    override fun invoke() {
        fragment.onStartRecord()
        onReturn(Unit)
    }
}
