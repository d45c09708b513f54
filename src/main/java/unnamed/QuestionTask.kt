/*
 * Drives a QuestionFragment through one question. prepare calls onShow. load hands the question to
 * the fragment and suspends until its complete callback fires. execute waits 200 ms, starts the
 * question and suspends until its finished callback fires. fragment and onShow are lateinit and
 * must be set before these calls.
 */
package unnamed

import com.vallenix.android.zebramath.mission.fragment.QuestionFragment
import kotlinx.coroutines.delay
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

class QuestionTask(
        private val question: QuestionData
) : Task2 {
    lateinit var fragment: QuestionFragment
    var needsRefresh = false
    lateinit var onShow: (() -> Unit)
    var forceReload = false
    /** Whether the question starts visible (the test sets it for its last question). */
    var visible = false
    var onDisplay: () -> Unit = {}
    var onStart: () -> Unit = {}
    var onComplete: () -> Unit = {}
    override fun prepare() {
        onShow()
    }

    override suspend fun load() = suspendCancellableCoroutine<Unit> { cont ->
        // The page's "inited" event: the question is loaded.
        fragment.setCompleteCallbackFor {
            // Clearing the callback first keeps a later event from resuming again.
            fragment.setCompleteCallbackFor(null)
            cont.resume(Unit)
        }
        fragment.setQuestion(question, forceReload)
    }

    override suspend fun execute() {
        delay(200)
        suspendCancellableCoroutine<Unit> {
            fragment.setFinishedCallbackFor {
                fragment.setFinishedCallbackFor(null)
                onComplete()
                it.resume(Unit)
            }
            fragment.onQuestionStart()
            onStart()
            onDisplay()
        }
    }
}
