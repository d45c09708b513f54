/*
 * Logs the throwable and sends "error" with its message, null when no throwable came, to
 * jsInterface.
 */
package com.vallenix.android.zebramath.mission.fragment

import unnamed.Logger3

class StartRecordErrorHandler(val fragment: QuestionFragment) : (Throwable?) -> Unit {
    override fun invoke(t: Throwable?) {
        Logger3.error(fragment, t)
        fragment.jsInterface.onRecordTrigger("error", t?.message)
    }

}
