/*
 * When invoked, this function object emits the named event through the question fragment.
 */
package com.vallenix.android.zebramath.mission.fragment

class EmitAction(private val api: QuestionFragment.QuestionJsApi, private val eventName: String) : () -> Unit {
    override fun invoke() {
        QuestionFragment.emitEvent(api.fragment, eventName)
    }
}
