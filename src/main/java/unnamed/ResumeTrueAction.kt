/*
 * Callback that resumes a Boolean continuation with true when invoked.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class ResumeTrueAction(private val cont: Continuation<Boolean>) : () -> Unit {
    override fun invoke() {
        cont.resume(true)
    }
}
