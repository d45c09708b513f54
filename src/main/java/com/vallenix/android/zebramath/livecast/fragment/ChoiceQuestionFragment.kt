/*
 * Shows a timed multiple-choice question. Option views are inflated and placed over a 16:9 area
 * once the container has been laid out. A timer bar shrinks while the options are enabled, and a
 * click or the end of time marks the right option and reports a result. The methods share
 * choiceViews, correctIndex, hasAnswered and startTime. initChoiceViews must fill choiceViews
 * before startAnimateTimer enables the options; until then the enable, mask and state helpers do
 * nothing.
 */
package com.vallenix.android.zebramath.livecast.fragment

import android.animation.ValueAnimator
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import com.vallenix.android.zebramath.livecast.data.Question
import kotlin.math.min
import org.jetbrains.anko.wrapContent
import unnamed.BitmapDrawables
import unnamed.ImageStore
import unnamed.NetworkStore
import unnamed.VideoLogger
import unnamed.dp
import unnamed.onEnd

class ChoiceQuestionFragment : QuestionFragment() {

    /**
     * Holds one entry per option, indexed like the option list, and each view's tag holds that
     * same index.
     */
    private var choiceViews: Array<View?>? = null
    // 开始做题的时间
    private var startTime = 0L
    /**
     * Set by the first click and read by onTimeUp to decide whether an unanswered result is still
     * owed.
     */
    private var hasAnswered = false
    private var correctIndex = 0

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val qs = questionState ?: return
        val q = qs.getQuestion() ?: return

        // Posted so the container has been measured, because the sizes and margins read its width
        // and height, which are zero before layout.
        requireView().findViewById<FrameLayout>(R.id.containerView).post {
            initChoiceViews(q)
        }

        // Set synchronously, so it is ready before the posted option views exist.
        correctIndex = q.getCorrectIndex()
    }

    private fun fitContainerSize(): Pair<Float, Float> {
        val width = requireView().findViewById<FrameLayout>(R.id.containerView).width.toFloat()
        val height = requireView().findViewById<FrameLayout>(R.id.containerView).height.toFloat()
        // Gives the largest 16:9 box that fits in the container. For example, 1920x1200 gives
        // 1920x1080, since min(1920, 2133) is 1920 and min(1200, 1080) is 1080.
        return Pair(min(width, 16f / 9 * height), min(height, width / (16f / 9)))
    }

    private fun onChoiceClick(view: View) {
        // This is set before the range check, so onTimeUp never reports an unanswered result
        // after any click. Disabling all options blocks a second answer.
        hasAnswered = true
        setChoicesEnabled(false)
        val index = view.tag as Int

        val optionCount = choiceViews?.size ?: 0
        if (index in 0 until optionCount) {
            val isCorrect = index == correctIndex
            // The correct option is always marked right, and the chosen option is also marked
            // wrong only when it differs.
            setChoiceState(correctIndex, true)
            if (!isCorrect) {
                setChoiceState(index, false)
            }

            // Elapsed time on the NetworkStore clock since startAnimateTimer stored startTime.
            val useTime = (NetworkStore.getInstance().currentTime() - startTime)
            // A correct answer reports the chosen index with code 3 and score 100.0, and a wrong
            // one with code 1 and score 0.0.
            questionState?.reportResult(
                index,
                if (isCorrect) 3 else 1,
                if (isCorrect) 100.0 else 0.0,
                useTime
            )
        }
    }

    override fun startAnimateTimer(startTime: Long) {
        VideoLogger.log(VideoLogger.instance, getSimpleName2(), "startWithRemaining time:$startTime")
        // A remaining time of zero means the question is already over. The options stay disabled
        // and only the right/wrong marks show, with no timer and no reset of startTime.
        if (startTime == 0L) {
            setChoicesEnabled(false)
            clearMasks()
            refreshChoiceStates()
            return
        } else {
            this.startTime = NetworkStore.getInstance().currentTime()
            setChoicesEnabled(true)
            clearMasks()
            val qs = questionState ?: return
            val limit = qs.getTimeLimit()

            val timeView = view?.findViewById<View>(R.id.timerView)
            timeView?.let {
                timeView.visibility = View.VISIBLE
            }

            // The bar starts at the remaining fraction of the limit and shrinks linearly to zero
            // over the remaining time. For example, 6000 remaining of a 10000 limit starts at
            // scale 0.6 and runs for 6000 ms.
            ValueAnimator.ofFloat(startTime.toFloat() / limit, 0f).apply {
                addUpdateListener { valueAnimator ->
                    val animatedValue = valueAnimator.animatedValue as Float
                    if (timeView != null) {
                        // A pivot at the left edge makes the bar shrink toward the left while
                        // keeping its full height.
                        timeView.pivotX = 0f
                        timeView.scaleX = animatedValue
                        timeView.pivotY = 0f
                        timeView.scaleY = 1f
                    }
                }
                // Locks the options and shows the marks when the bar ends. No result is reported
                // here, because only onTimeUp reports the unanswered case.
                onEnd {
                    setChoicesEnabled(false)
                    clearMasks()
                    refreshChoiceStates()
                    timeView?.visibility = View.GONE
                }
                duration = startTime
                interpolator = LinearInterpolator()
            }.start()
        }
    }

    private fun setChoicesEnabled(enabled: Boolean) {
        choiceViews?.forEach {
            it?.apply {
                isEnabled = enabled
            }
        }
    }

    private fun clearMasks() {
        choiceViews?.forEach {
            it?.apply {
                // Background resource 0 removes any right or wrong mask.
                findViewById<View>(R.id.maskView).setBackgroundResource(0)
            }
        }
    }

    override fun onTimeUp() {
        setChoicesEnabled(false)
        refreshChoiceStates()

        // send unselect answer if not selected
        if (!hasAnswered) {
            val useTime = (NetworkStore.getInstance().currentTime() - startTime)
            // An unanswered question is reported as index 0, code 0 and score 0.0.
            questionState?.reportResult(0, 0, 0.0, useTime)
        }
    }

    private fun refreshChoiceStates() {
        choiceViews?.let {
            for ((index, _) in it.withIndex()) {
                // Every option is judged against correctIndex, so the right one gets the right
                // mask and all others get the wrong mask.
                setChoiceState(index, index == correctIndex)
            }
        }
    }

    private fun setChoiceState(index: Int, isCorrect: Boolean) {
        val choiceView = choiceViews?.let {
            // Returns without change when choiceViews or the slot at index is null.
            it[index]
        } ?: return

        choiceView?.apply {
            findViewById<View>(R.id.maskView).setBackgroundResource(
                if (isCorrect) R.drawable.ydlive_bg_livecourse_optionmask_right else R.drawable.ydlive_bg_livecourse_optionmask_wrong
            )
            findViewById<ImageView>(R.id.judgeImage).setImageResource(
                if (isCorrect) R.drawable.ydlive_ic_livecourse_option_right else R.drawable.ydlive_ic_livecourse_option_wrong
            )
        }
    }


    override fun getLayoutId(): Int {
        return R.layout.ydlive_fragment_question
    }

    fun initChoiceViews(dto: Question) {
        val optionList = dto.getOptionList() ?: return

        val views = arrayOfNulls<View>(optionList.size)

        for (index in optionList.indices) {
            val choiceView = LayoutInflater.from(activity).inflate(
                R.layout.ydlive_item_question_option,
                view?.findViewById<LinearLayout>(R.id.choicesContainer),
                false
            )
            // Options are created disabled, and only startAnimateTimer with a non-zero time
            // enables them.
            choiceView.isEnabled = false

            choiceView.tag = index

            choiceView.setOnClickListener {
                onChoiceClick(it)
            }

            // Option width and height are fractions of the 16:9 box, so 0.25 wide in a 1920x1080
            // box gives 480 px. Without option data the size is 0x0.
            val size = dto.getOptionList()?.get(index)?.let { o ->
                val width = o.getWidth()
                val height = o.getHeight()

                fitContainerSize().let { sizePair ->
                    val containerW = sizePair.first
                    val containerH = sizePair.second
                    OptionSize((width * containerW).toInt(), (height * containerH).toInt())
                }
            } ?: OptionSize()

            // set layout for new view
            dto.getOptionList()?.get(index)?.let {
                val x = it.getXpose()
                val y = it.getYpose()
                val (xPercent, yPercent) = x to y
                val containerW = requireView().findViewById<FrameLayout>(R.id.containerView).width.toFloat()
                val containerH = requireView().findViewById<FrameLayout>(R.id.containerView).height.toFloat()
                val (h, v) = fitContainerSize()
                val lp = FrameLayout.LayoutParams(size.width, wrapContent).apply {
                    // Centres the 16:9 box in the container, then offsets by the position
                    // fractions. A 1920x1200 container with a 1920x1080 box gives a top margin of
                    // 60 plus 1080 times the y fraction.
                    this.leftMargin = ((containerW - h) / 2 + h * xPercent).toInt()
                    this.topMargin = ((containerH - v) / 2 + v * yPercent + 0).toInt()
                }
                // The option is only attached here. The inflate call used choicesContainer just to
                // build layout params, not to attach the view.
                view?.findViewById<FrameLayout>(R.id.liveChoicesContainer)?.addView(choiceView, lp)
            }

            // resize image container
            choiceView.findViewById<FrameLayout>(R.id.imageContainer).let {
                val lp = it.layoutParams
                lp.width = size.width
                lp.height = size.height
            }

            optionList[index].optionImageUrl.let {
                val optionFile = ImageStore.getFile(it)
                // An image appears only when ImageStore returns an existing file that decodes;
                // otherwise the option stays without an image.
                if (optionFile != null && optionFile.exists()) {
                    val bitmap = BitmapFactory.decodeFile(optionFile.absolutePath)
                    if (bitmap != null) {
                        // A lone option shows the bitmap without rounding and, below, also drops
                        // its border and mask. Several options get 7dp rounded corners at the
                        // option size.
                        if (optionList.size == 1)
                            choiceView.findViewById<ImageView>(R.id.imageView).setImageBitmap(bitmap)
                        else
                            choiceView.findViewById<ImageView>(R.id.imageView).setImageDrawable(BitmapDrawables.createRounded(choiceView.context, bitmap, size.width, size.height, 7f.dp))
                    }
                }
            }

            if (optionList.size == 1) {
                choiceView.findViewById<View>(R.id.borderView).visibility = View.GONE
                choiceView.findViewById<View>(R.id.maskView).setBackgroundResource(0)
            }

            views[index] = choiceView
        }

        // Assigned only after every option is built, so the helpers see either null or the full
        // array.
        choiceViews = views
    }

    /**
     * Pixel size of an option image, and the no-argument form gives 0x0 when option data is
     * missing.
     */
    private class OptionSize {

        val width: Int

        val height: Int

        constructor(width: Int, height: Int) {
            this.width = width
            this.height = height
        }

        constructor() : this(0, 0)

    }


}
