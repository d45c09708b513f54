/*
 * Sends per-question results and scores to the livecast API inside the given scope. Each request
 * gets up to three attempts, and a failure after the last one is dropped silently. reportQuestion
 * wraps its arguments in a QuestionReport and posts it only when duration is positive. postScore
 * calls onScored once the score upload succeeds. The coroutines run on the Main dispatcher and
 * suspend on await.
 */
package unnamed

import com.vallenix.android.zebramath.livecast.api.LivecastApi
import com.vallenix.android.zebramath.livecast.data.MathPerformance
import com.vallenix.android.zebramath.livecast.data.QuestionReport
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class QuestionReportHelper(private val scope: CoroutineScope) {

    /**
     * Receives the stars and timestamp given to postScore; it is never invoked if all attempts
     * fail.
     */
    var onScored: ((Int, Long) -> Unit)? = null

    fun reportQuestion(missionId: Int, quizId: Int, questionId: Int, duration: Int, rightCount: Int, score: Double) {
        // A zero or negative duration sends nothing.
        if (duration > 0) {
            val questionReport = QuestionReport(questionId, duration, rightCount, score)
            postQuestionReport(missionId, quizId, questionReport)
        }
    }

    private fun postQuestionReport(missionId: Int, quizId: Int, questionReport: QuestionReport) {
        scope.launch(Dispatchers.Main) {
            // Attempts run back to back with no delay; a success returns from the launch and skips
            // the remaining attempts.
            repeat(3) {
                try {
                    LivecastApi.quizService.postQuestionReport(missionId = missionId, quizId = quizId, report = questionReport).await()
                    return@launch
                } catch (e: Throwable) {
                    // failed attempt, try again
                }
            }
        }
    }

    fun postScore(performance: MathPerformance, stars: Int, timestamp: Long) {
        scope.launch(Dispatchers.Main) {
            repeat(3) {
                // runCatching turns a thrown error into a failure so the loop continues; a
                // successful call with a null body still counts as success.
                val successful = runCatching {
                    LivecastApi.rankService.postScore(performance).awaitNullableBody()
                }.isSuccess
                if (successful) {
                    onScored?.invoke(stars, timestamp)
                    return@launch
                }
            }
        }
    }
}
