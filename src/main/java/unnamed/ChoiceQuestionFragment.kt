/*
 * Shows a timed multiple-choice question whose option images are placed inside the largest 16:9
 * area of a container, and reports one answer per question through the callback. Choice views are
 * built in a posted runnable after the activity is created, so the container has been measured
 * first; until then every choice helper does nothing because choiceViews is null. setProgress
 * restarts the timer animation and unlocks the choices. A click or onTimeUp locks them and marks
 * correct and wrong answers, and the answered flag decides whether onTimeUp still records an empty
 * answer. Elapsed time is measured from startTime on the NetworkStore server clock.
 */
package unnamed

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

import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.wrapContent

/**
 * Choices stay disabled until setProgress gets a nonzero value, and they are locked again at zero
 * or when onTimeUp runs.
 */
class ChoiceQuestionFragment : CountdownFragment() {
    /**
     * Stays null until populateChoices runs; entries are indexed by option position and match each
     * view's tag.
     */
    private var choiceViews: Array<View?>? = null
    /**
     * Copied from the question in onActivityCreated, which can happen before the views exist
     * because view building is posted.
     */
    private var correctIndex = 0
    /**
     * Server time when the last nonzero setProgress call started the timer; both answer paths
     * subtract it to get the elapsed time.
     */
    private var startTime: Long = 0
    /**
     * Never reset here, so once a choice is clicked no later onTimeUp records an answer.
     */
    private var answered = false

    override fun getLayoutId(): Int = 2131558639

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val timerCallback = this.callback ?: return
        val question = timerCallback.question ?: return

        // Posting delays building until after layout, so containerView reports a real width and
        // height for sizing and positioning the choices.
        requireView().findViewById<FrameLayout>(R.id.containerView).post {
            populateChoices(question)
        }

        correctIndex = question.correctIndex
    }

    // Largest 16:9 area that fits inside the container
    private fun getContainerSize(): Pair<Float, Float> {
        val containerViewWidth = requireView().findViewById<FrameLayout>(R.id.containerView).width.toFloat()
        val containerViewHeight = requireView().findViewById<FrameLayout>(R.id.containerView).height.toFloat()
        // For a 1000 by 900 container, width is min(1000, 1600) = 1000 and height is min(900,
        // 562.5) = 562.5, so the area spans the full width and is letterboxed vertically.
        val ratio =  16f / 9f
        val widthRatio = minOf(containerViewWidth, containerViewHeight * ratio)
        val heightRatio = minOf(containerViewHeight, containerViewWidth / ratio)
        return Pair(widthRatio, heightRatio)
    }

    private fun onChoiceClick(view: View) {
        // The flag is set and choices are locked before the index check, so even an out-of-range
        // tag ends answering and stops onTimeUp from recording an empty answer.
        answered = true

        setChoicesEnabled(false)

        // The tag is the option index set in populateChoices.
        val choiceIndex = view.tag as Int
        val size = choiceViews?.size ?: 0

        if (choiceIndex < 0 || choiceIndex >= size) {
            return
        }

        val isCorrect = choiceIndex == correctIndex

        // The correct choice is always marked; a wrong pick also gets the wrong mask and icon, so
        // the player sees both.
        setChoiceState(correctIndex, true)
        if (!isCorrect) {
            setChoiceState(choiceIndex, false)
        }

        // Measured on the same server clock as startTime.
        val totalTime = NetworkStore.getInstance().serverTime - startTime

        // A correct pick passes 3 and 100.0, a wrong one 1 and 0.0, together with the picked index
        // and the elapsed time.
        callback?.recordAnswer(choiceIndex, if (isCorrect) 3 else 1, (if (isCorrect) 100 else 0).toDouble(), totalTime)
    }

    override fun setProgress(progress: Long) {
        // Zero means no time remains: choices are locked and every choice shows its result,
        // without recording an answer.
        if (progress == 0L) {
            setChoicesEnabled(false)
            clearMasks()
            refreshChoiceStates()
            return
        }

        // Every nonzero call restarts the elapsed-time measurement.
        startTime = NetworkStore.getInstance().serverTime

        setChoicesEnabled(true)
        clearMasks()

        val timerCallback = this.callback ?: return

        // Fraction of the full duration still left; progress 4000 of duration 10000 gives 0.4,
        // which the animator runs down to 0.
        val floatValue = progress.toFloat() / timerCallback.duration
        val timerView = requireView().findViewById<View?>(R.id.timerView)
        timerView?.visibility = View.VISIBLE

        val timeAnimation = ValueAnimator.ofFloat(floatValue, 0f).apply {
            addUpdateListener(TimerUpdateListener(this@ChoiceQuestionFragment, progress))
            addEndListener(TimerEndListener(this@ChoiceQuestionFragment, progress))
        }

        // progress is also the animator length in milliseconds, so in the example the linear run
        // from 0.4 to 0 takes 4000 ms.
        timeAnimation.duration = progress
        timeAnimation.interpolator = LinearInterpolator()

        timeAnimation.start()
    }

    private fun setChoicesEnabled(enabled: Boolean) {
        choiceViews?.forEach { view ->
            view?.isEnabled = enabled
        }
    }

    private fun clearMasks() {
        // Resource 0 removes the background, hiding any correct or wrong overlay.
        choiceViews?.forEach { view ->
            view?.findViewById<View>(R.id.maskView)!!.setBackgroundResource(0)
        }
    }

    override fun onTimeUp() {
        setChoicesEnabled(false)
        // Reveals the correct answer on every choice, whether or not the player answered.
        refreshChoiceStates()

        // Only an unanswered question records an entry, with index 0 and zero for both numeric
        // results.
        if (!answered) {
            val totalTime = NetworkStore.getInstance().serverTime - startTime
            callback?.recordAnswer(0, 0, 0.0, totalTime)
        }
    }

    private fun refreshChoiceStates() {
        // Every choice is marked: the one at correctIndex as correct, all others as wrong.
        choiceViews?.forEachIndexed { index, _ ->
            setChoiceState(index, index == correctIndex)
        }
    }

    private fun setChoiceState(index: Int, isCorrect: Boolean) {
        // Returns quietly while views are not built or the slot is empty; the index must still lie
        // within the array.
        val choiceView = choiceViews?.get(index) ?: return

        choiceView.findViewById<View>(R.id.maskView)
            .setBackgroundResource(
                if (isCorrect) 2131231613
                else 2131231614
            )

        choiceView.findViewById<ImageView>(R.id.judgeImage)
            .setImageResource(
                if (isCorrect) 2131231531
                else 2131231631
            )
    }

    private fun populateChoices(question: Question) {
        // Without an option list nothing is built and choiceViews stays null.
        val optionList = question.optionList ?: return
        val views = arrayOfNulls<View>(optionList.size)

        for (index in optionList.indices) {
            // attachToRoot is false because the view is added later to liveChoicesContainer with
            // computed margins, not to choicesContainer.
            val choiceView = LayoutInflater.from(activity)
                .inflate(
                    2131558647,
                    requireView().findViewById<LinearLayout>(R.id.choicesContainer),
                    false
                )

            // Disabled until setProgress unlocks all choices.
            choiceView.isEnabled = false
            // onChoiceClick reads this index back to identify the pick.
            choiceView.tag = index
            choiceView.setOnClickListener(FunctionClickListener(::onChoiceClick))

            val choiceOption = question.optionList?.get(index)
            val choiceSize: ChoiceSize

            if (choiceOption != null) {
                val width = choiceOption.width.toDouble()
                val height = choiceOption.height.toDouble()

                val containerSize = getContainerSize()

                val containerWidth = containerSize.first
                val containerHeight = containerSize.second

                // Option width and height are fractions of the 16:9 area; with a 1000 px wide
                // area, width 0.3 gives 300 px.
                val newWidth = (containerWidth * width).toInt()
                val newHeight = (containerHeight * height).toInt()

                choiceSize = ChoiceSize(newWidth, newHeight)
            } else {
                // Falls back to a zero size when the option entry is null.
                choiceSize = ChoiceSize()
            }

            val choiceSizePosition = question.optionList?.get(index)

            if (choiceSizePosition != null) {
                val posX = choiceSizePosition.xpose.toDouble()
                val posY = choiceSizePosition.ypose.toDouble()

                val posPair = Pair(posX, posY)

                val containerViewWidth = requireView().findViewById<FrameLayout>(R.id.containerView).width.toFloat()
                val containerViewHeight = requireView().findViewById<FrameLayout>(R.id.containerView).height.toFloat()

                val containerSize = getContainerSize()

                val containerSizeWidth = containerSize.first
                val containerSizeHeight = containerSize.second

                // Only the width is fixed; the height wraps the content, whose image container is
                // sized below.
                val layoutParams = FrameLayout.LayoutParams(choiceSize.width, wrapContent)

                // Centers the 16:9 area in the container, then offsets by the option's fractional
                // position: a 1000 by 900 container with area 1000 by 562.5, xpose 0.1 and ypose
                // 0.2 gives left 0 + 100 = 100 and top 168.75 + 112.5 = 281.25, truncated to 281.
                layoutParams.leftMargin =
                    (((containerViewWidth - containerSizeWidth) / 2 + containerSizeWidth * posPair.first).toDouble())
                        .toInt()

                layoutParams.topMargin =
                    (((containerViewHeight - containerSizeHeight) / 2 + containerSizeHeight * posPair.second).toDouble() + 0)
                        .toInt()

                val liveChoicesContainer =
                    requireView().findViewById<FrameLayout?>(R.id.liveChoicesContainer)

                liveChoicesContainer?.addView(choiceView, layoutParams)
            }

            val imageContainer =
                choiceView.findViewById<FrameLayout>(R.id.imageContainer)

            val imageContainerParams = imageContainer.layoutParams
            imageContainerParams.width = choiceSize.width
            imageContainerParams.height = choiceSize.height

            val imageFile = ResourceFileUtils
                .getCachedFile(optionList[index].optionImageUrl)

            // A missing or undecodable cached file leaves the image view empty without failing.
            if (imageFile != null && imageFile.exists()) {
                val imagePath = imageFile.absolutePath
                val bitmap = BitmapFactory.decodeFile(imagePath)
                if (bitmap != null) {
                    // A single option shows the plain bitmap; with several options, corners are
                    // rounded by 7 dp at the computed size.
                    if (optionList.size == 1) {
                        val imageView = choiceView.findViewById<ImageView>(R.id.imageView)
                        imageView.setImageBitmap(bitmap)
                    } else {
                        val context = choiceView.context
                        val drawable = RoundedImages
                            .toRoundedDrawable(
                                context,
                                bitmap,
                                choiceSize.width,
                                choiceSize.height,
                                ViewUtils4.dpToPx(7.0f)
                            )
                        val imageView = choiceView.findViewById<ImageView>(R.id.imageView)
                        imageView.setImageDrawable(drawable)
                    }
                }
            }

            // A lone option also drops its border and clears its mask overlay.
            if (optionList.size == 1) {
                val borderView =
                    choiceView.findViewById<View>(R.id.borderView)
                borderView.visibility = View.GONE
                choiceView.findViewById<View>(R.id.maskView)
                    .backgroundResource = 0
            }

            views[index] = choiceView
        }

        // Assigned only after every view is built, so the helpers see either no views or the full
        // set.
        this.choiceViews = views
    }

    /**
     * Pixel size of one choice's image area; the no-argument form yields 0 by 0.
     */
    private class ChoiceSize {
        val width: Int
        val height: Int

        constructor(width: Int, height: Int) {
            this.width = width
            this.height = height
        }

        constructor() : this(0, 0)
    }
}
