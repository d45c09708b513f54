package unnamed

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import com.vallenix.android.zebramath.base.BaseActivity
import com.vallenix.android.zebramath.livecast.data.QuestionConfig
import com.vallenix.android.zebramath.livecast.data.Quiz

/**
 * Plays a live room's preset questions along its replay: question i of the quiz opens at its
 * config's onTime, its timer is filled at exerciseTime and it closes at offTime, all counted on
 * the replay's clock (milliseconds from the start of the video). A pause keeps the position,
 * start(position) continues from a new one (after a seek), and answers are reported as in the
 * live room.
 */
class PresetQuestionManager(activity: BaseActivity) {
    var roomId = 0
    /** Called with true when a question opens and false when it closes (the replay mutes meanwhile). */
    var onStartAction: (Boolean) -> Unit = {}
    var onEndAction: () -> Unit = {}
    var onStateChanged: (Boolean) -> Unit = {}

    private var missionId = 0
    private var configs: List<QuestionConfig> = emptyList()
    private val reporter = QuestionReportHelper(activity)
    private val handler = Handler(Looper.getMainLooper())
    /** Uptime at which the replay's position 0 lies while running; the stopped position otherwise. */
    private var base = 0L
    private var position = 0L
    private var running = false

    val quizPresenter: QuizPresenter = QuizPresenter(activity, object : QuizPresenter.QuizDelegate {
        override fun onQuestionResult(id: Int, index: Int, score: Int, time: Double, duration: Long) {
            reporter.reportQuestion(missionId, quizPresenter.quiz?.id ?: 0, id, score, index, time)
        }

        override fun onQuizVisibilityChanged(visible: Boolean) {
            onStateChanged(visible)
            onStartAction(visible)
            if (!visible) onEndAction()
        }
    })

    fun bind(missionId: Int, quiz: Quiz?, questionConfigList: List<QuestionConfig>?) {
        this.missionId = missionId
        quizPresenter.quiz = quiz
        configs = questionConfigList.orEmpty()
    }

    /** Runs the questions from this replay position on. */
    fun start(positionMs: Long) {
        stop()
        position = positionMs
        resume()
    }

    fun resume() {
        if (running) return
        running = true
        base = SystemClock.uptimeMillis() - position
        val questions = quizPresenter.quiz?.questionList.orEmpty()
        configs.zip(questions).forEach { (config, question) ->
            schedule(config.onTime) { quizPresenter.showQuestion(question.id) }
            schedule(config.exerciseTime) { quizPresenter.stopQuestion() }
            schedule(config.offTime) { quizPresenter.dismissQuiz() }
        }
    }

    fun pause() {
        if (!running) return
        position = SystemClock.uptimeMillis() - base
        running = false
        handler.removeCallbacksAndMessages(null)
    }

    /** Stops the clock and closes any question on screen. */
    fun stop() {
        pause()
        quizPresenter.currentQuestionFragment?.let { quizPresenter.dismissQuiz() }
    }

    private fun schedule(at: Long, action: () -> Unit) {
        if (at >= position) handler.postAtTime(action, base + at)
    }
}
