/*
 * Wraps the received string under key "type" and passes it to onReturn.
 */
package com.vallenix.android.zebramath.mission.fragment

class QuestionJsApiShowShareWindowListener(
    val onReturn: (Any?) -> Unit
) : (String) -> Unit {
    override fun invoke(p1: String) {
        onReturn(QuestionFragment.jsonOf("type" to p1))
    }

}
