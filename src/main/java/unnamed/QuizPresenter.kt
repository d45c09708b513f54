/*
 * Shows quiz questions as fragments and plays the score animation after each answer. showQuestion
 * looks a question up by id in the current quiz and puts a question fragment in the question
 * container. It gives that fragment a callback that reports the result to the delegate and
 * animates the ScoreFragment held in fragment. Before results can be shown, the quiz must be set
 * and the score fragment added by showQuizFragment or adopted through onFragmentChanged.
 * dismissQuiz and updateRanking remove the question and tell the delegate the quiz is hidden.
 */
package unnamed

import android.support.v4.app.Fragment
import android.view.View
import com.vallenix.android.zebramath.R
import com.vallenix.android.zebramath.livecast.data.Question
import com.vallenix.android.zebramath.livecast.data.QuestionRank
import com.vallenix.android.zebramath.livecast.data.Quiz
import com.zensazo.android.common.base.activity.YtkActivity
import kotlinx.android.synthetic.main.fragment_score.*

class QuizPresenter(
    private val activity: YtkActivity,
    val delegate: QuizDelegate
) {
    // The score overlay; null until added or adopted, and cleared by reset.
    private var fragment: ScoreFragment? = null
    var currentQuestionFragment: QuestionFragment? = null
        private set
    var quiz: Quiz? = null

    fun showQuizFragment() {
        val quizFragment = ScoreFragment()
        activity.supportFragmentManager.beginTransaction().add(R.id.live_quiz_container, quizFragment)
            .commit()
        fragment = quizFragment
    }

    // A ScoreFragment reattached by the fragment manager is adopted, while a QuestionFragment is
    // removed rather than kept.
    fun onFragmentChanged(fragment: Fragment?) {
        when (fragment) {
            is ScoreFragment ->
                this.fragment = fragment
            is QuestionFragment -> {
                activity.supportFragmentManager.beginTransaction()
                    .remove(fragment)
                    .commitAllowingStateLoss()
            }
        }
    }

    fun showQuestion(id: Int) {
        // Nothing is shown for an invalid activity, for no quiz, or for an id absent from
        // questionList.
        if (activity.delegate.isInvalid) {
            return
        }
        val quiz = quiz ?: return
        val index = quiz.questionList?.indexOfFirst { it.id == id }?.takeIf { it >= 0 } ?: return

        val question = quiz.questionList!![index]
        // Only choice questions have a fragment; other types return before anything changes.
        val questionFragment = when (question.type) {
            Question.TYPE_CHOICE -> ChoiceQuestionFragment()
            else -> null
        } ?: return

        questionFragment.callback = object : CountdownFragment.TimerCallback {
            override val question = question

            // Read when asked, from timeLimits at the question's position in questionList, not the
            // answer index passed to recordAnswer; 0 when missing.
            override val duration: Long
                get() = this@QuizPresenter.quiz?.timeLimits?.get(index) ?: 0L

            override fun recordAnswer(index: Int, score: Int, time: Double, duration: Long) {
                // The result reaches the delegate before any view checks, so it is counted even
                // when the score view is gone.
                delegate.onQuestionResult(question.id, index, score, time, duration)

                val quizFragment = fragment ?: return
                if (quizFragment.containerView == null)
                    return
                // 显示分数
                quizFragment.containerView.visibility = View.VISIBLE
                quizFragment.containerView.alpha = 1f
                quizFragment.starContainer.visibility = View.VISIBLE
                quizFragment.scoreImage.visibility = View.VISIBLE
                // 分数
                quizFragment.starImage1.setImageResource(if (score > 0) com.vallenix.android.zebramath.R.drawable.web_render_star_filled else com.vallenix.android.zebramath.R.drawable.web_render_star_semi_filled)
                quizFragment.starImage2.setImageResource(if (score > 1) com.vallenix.android.zebramath.R.drawable.web_render_star_filled else com.vallenix.android.zebramath.R.drawable.web_render_star_semi_filled)
                quizFragment.starImage3.setImageResource(if (score > 2) com.vallenix.android.zebramath.R.drawable.web_render_star_filled else com.vallenix.android.zebramath.R.drawable.web_render_star_semi_filled)
                // Only scores 0 to 3 set the score image; any other value keeps the previous one.
                when (score) {
                    0 -> quizFragment.scoreImage.setImageResource(com.vallenix.android.zebramath.R.drawable.draw_score_zero)
                    1 -> quizFragment.scoreImage.setImageResource(com.vallenix.android.zebramath.R.drawable.draw_score_one)
                    2 -> quizFragment.scoreImage.setImageResource(com.vallenix.android.zebramath.R.drawable.draw_score_two)
                    3 -> quizFragment.scoreImage.setImageResource(com.vallenix.android.zebramath.R.drawable.draw_score_three)
                }
                // 动画
                quizFragment.starImage1.alpha = 0f
                quizFragment.starImage2.alpha = 0f
                quizFragment.starImage3.alpha = 0f
                quizFragment.scoreImage.alpha = 0f
                quizFragment.scoreImage.scaleX = 0f
                quizFragment.scoreImage.scaleY = 0f

                // Timeline: the score image pops in over 0–200 ms and the stars fade in at 240,
                // 480 and 720 ms, each over 200 ms. At 1920 ms the whole overlay fades out over
                // 300 ms and is then hidden.
                quizFragment.scoreImage.animate()
                    .alpha(1f)
                    .scaleX(1f)
                    .scaleY(1f)
                    .setDuration(200)

                quizFragment.starImage1.animate()
                    .alpha(1f)
                    .setStartDelay(240)
                    .setDuration(200)

                quizFragment.starImage2.animate()
                    .alpha(1f)
                    .setStartDelay(480)
                    .setDuration(200)

                quizFragment.starImage3.animate()
                    .alpha(1f)
                    .setStartDelay(720)
                    .setDuration(200)

                quizFragment.scoreImage.postViewDelayed(1920) {
                    quizFragment.containerView?.animate()
                        ?.alpha(0f)
                        ?.setDuration(300)
                        ?.setEndListener {
                            quizFragment.containerView?.let { view ->
                                ViewVisibilityUtils.setVisible(view, false)
                            }
                        }
                }

                // 分数
                if (score > 0) {
                    quizFragment.plusPointView.visibility = View.VISIBLE
                    quizFragment.pointHelper.showPlusPoint(score)
                } else {
                    quizFragment.plusPointView.visibility = View.GONE
                }
                // 播放声音
                ScoreSounds.playScoreSound(score)
            }
        }
        // replace drops any earlier question in the container; state loss is allowed so the commit
        // also works after onSaveInstanceState.
        activity.supportFragmentManager.beginTransaction()
            .replace(R.id.live_question_container, questionFragment)
            .commitAllowingStateLoss()
        currentQuestionFragment = questionFragment
        delegate.onQuizVisibilityChanged(true)
    }

    /** The ranking of the question on screen is out: the question closes for it. */
    fun updateRanking(rank: QuestionRank) {
        if (currentQuestionFragment?.callback?.question?.id == rank.questionId) {
            dismissQuiz()
        }
    }

    /** Forgets the score view and the question, for a replay that starts afresh. */
    fun reset() {
        fragment = null
        currentQuestionFragment = null
    }

    fun onAttached(fragment: Fragment) = onFragmentChanged(fragment)

    fun stopQuestion() {
        // fillTimer is called on the current question fragment; nothing happens when none is
        // shown.
        currentQuestionFragment?.fillTimer()
    }

    fun dismissQuiz() {
        // With a destroyed activity no transaction is made, but the reference is still cleared and
        // the delegate still told.
        if (!activity.isDestroyed) {
            currentQuestionFragment?.let {
                activity.supportFragmentManager
                    .beginTransaction()
                    .remove(it)
                    .commitAllowingStateLoss()
            }
        }
        currentQuestionFragment = null
        delegate.onQuizVisibilityChanged(false)
    }

    interface QuizDelegate {
        fun onQuestionResult(id: Int, index: Int, score: Int, time: Double, duration: Long)

        fun onQuizVisibilityChanged(visible: Boolean)
    }
}
