/*
 * Runs a coin-adding coroutine against the fragment from addPointFragment, then reports completion
 * to the JS caller.
 */
package com.vallenix.android.zebramath.mission.fragment

import kotlinx.coroutines.coroutineScope
import unnamed.AddCoinCoroutine

class AddCoinAction(private val api: QuestionFragment.QuestionJsApi, private val num: Int, private val mode: Int, private val needSendCoin: Boolean, private val onReturn : (Any?) -> Unit) {
    suspend fun execute() {
        QuestionFragment.addPointFragment(api.fragment).let {
            coroutineScope(AddCoinCoroutine(it, num, mode, needSendCoin))
            // coroutineScope returns only after the coin work finishes, so this callback follows
            // it.
            onReturn(Unit)
        }
    }
}
