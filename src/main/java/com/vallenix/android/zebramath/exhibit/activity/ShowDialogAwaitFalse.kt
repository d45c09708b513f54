/*
 * Resumes an awaiting coroutine with false; a continuation may be resumed only once.
 */
package com.vallenix.android.zebramath.exhibit.activity

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class ShowDialogAwaitFalse(private val cont: Continuation<Boolean>): () -> Unit {
    override fun invoke() {
        cont.resume(false)
    }
}
