/*
 * Plays a quiz from a timetable of offsets counted from start. Each step posts a Handler message
 * whose arg1 is the step index, and handling one step schedules the next. The handler turns each
 * step into showing, stopping or dismissing a question through QuizPresenter. The results come
 * back here to be tallied and forwarded to the listener. questionTimes and answerTimes must be
 * filled before start(), which discards any run in progress.
 */
package unnamed

import android.os.Handler
import android.os.Message
import com.vallenix.android.zebramath.base.BaseActivity
import com.vallenix.android.zebramath.livecast.data.QuestionConfig

class QuestionTimer(val activity: BaseActivity) {
    /**
     * Orders by onTime; both elements must be QuestionConfig, or the cast throws.
     */
    class QuestionConfigComparator<T> : Comparator<T> {
        override fun compare(a: T, b: T): Int {
            val first = a as QuestionConfig
            val second = b as QuestionConfig
            return compareValues(first.onTime, second.onTime)
        }
    }

    var listener: QuestionReporter? = null

    var paused = false

    var onStateChanged: ((Boolean) -> Unit)? = null

    var onRunningChanged: (Boolean) -> Unit = {}

    var onPausedChanged: (Boolean) -> Unit = {}

    private val quizPresenter = QuizPresenter(activity, object : QuizPresenter.QuizDelegate {
        override fun onQuestionResult(id: Int, index: Int, score: Int, time: Double, duration: Long) {
            // A positive score counts as right; the running totals go to the listener with every
            // result.
            if (score > 0) rightCount++ else wrongCount++
            listener?.reportQuestion(wrongCount, rightCount, id, score, index, time)
        }

        override fun onQuizVisibilityChanged(visible: Boolean) {
            onStateChanged?.invoke(visible)
        }
    })
    val answerTimes = ArrayList<Int>()
    val questionTimes = ArrayList<Long>()
    private var score = 0
    private var rightCount = 0
    private var wrongCount = 0

    var currentIndex = 0

    private var startTime = 0L
    private var pausedDuration = 0L
    private var running = false

    fun start() {
        // A second start tears down the current run first: the shown question is dismissed and
        // queued steps are dropped.
        if (running) {
            running = false
            stopQuiz()
            handler.removeCallbacksAndMessages(null)
        }
        running = true
        paused = false
        pausedDuration = 0L
        startTime = System.currentTimeMillis()
        if (questionTimes.isNotEmpty()) {
            scheduleNext(0, questionTimes[0])
        }
    }

    fun pause() {
        if (!running || paused) {
            return
        }
        handler.removeCallbacksAndMessages(null)
        paused = true
        // pausedDuration holds the milliseconds elapsed since start at the moment of pausing.
        pausedDuration = System.currentTimeMillis() - startTime
    }

    fun scheduleNext(index: Int, timeInterval: Long) {
        if (!running)
            return

        currentIndex = index
        handler.run {
            val message = obtainMessage().apply {
                arg1 = index
            }

            // A late or zero interval posts at once rather than with a negative delay.
            if (timeInterval <= 0) {
                sendMessage(message)
            } else {
                sendMessageDelayed(message, timeInterval)
            }
        }
    }

    private fun stopQuiz() = quizPresenter.run {
        dismissQuiz()
    }

    private val handler = Handler(HandlerCallbackAdapter(::handleMessage))

    private fun handleMessage(msg: Message?): Boolean {
        msg?.let {
            // arg1 / 3 取题目序号，arg1 % 3 为阶段：0 出题，1 停止计时，2 收起
            when (it.arg1 % 3) {
                0 -> quizPresenter.run quiz@{
                    quiz?.let { currentQuiz ->
                        val answerIndex = answerTimes.getOrNull(it.arg1 / 3) ?: return@quiz
                        val id = currentQuiz.questionList?.getOrNull(answerIndex)?.id ?: return@quiz
                        quizPresenter.showQuestion(id)
                    }
                }
                1 -> quizPresenter.stopQuestion()
                2 -> stopQuiz()
            }
        }
        // Each next delay is measured from startTime, so drift does not accumulate: with
        // questionTimes[2] = 30000 and 29500 ms elapsed, step 2 fires in 500 ms.
        if (running && currentIndex < questionTimes.size - 1) {
            val currentTime = System.currentTimeMillis()

            scheduleNext(
                index = currentIndex + 1,
                timeInterval = questionTimes[currentIndex + 1] - (currentTime - startTime)
            )
        }

        return true
    }
}
