/*
 * Callback that resumes a Boolean continuation with false when invoked.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class ResumeFalseAction(private val cont: Continuation<Boolean>) : () -> Unit {
    override fun invoke() {
        cont.resume(false)
    }
}
