/*
 * Resumes an awaiting coroutine with true; a continuation may be resumed only once.
 */
package com.vallenix.android.zebramath.exhibit.activity

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class ShowDialogAwaitTrue(private val cont: Continuation<Boolean>) : () -> Unit {
    override fun invoke() {
        cont.resume(true)
    }
}
