/*
 * Plays one course chapter by stacking a video player and a question screen as child fragments,
 * plus an optional chapter-end cover, and running the chapter's content list through them as a
 * series of tasks. CourseViewModel state decides which container is in front and whether a loading
 * dialog shows, and the tasks change that state through their onShow callbacks. startCourse needs
 * the child fragment fields already assigned, so it is queued at the end of onActivityCreated.
 * Between tasks a plane strip slides across the screen, sized from the container height. The Back
 * key is handled differently depending on whether the video is in front.
 */
package unnamed

import android.animation.ObjectAnimator
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.LinearInterpolator

import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.vallenix.android.zebramath.mission.fragment.QuestionFragment
import com.vallenix.android.zebramath.mission.viewmodel.CourseState
import com.vallenix.android.zebramath.mission.viewmodel.CourseViewModel
import com.vallenix.android.zebramath.mission.viewmodel.EpisodeViewModel
import com.zensazo.android.common.base.activity.YtkActivity

import kotlinx.android.synthetic.main.mission_course_fragment.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class CourseFragment : BaseFragment3(), YtkActivity.BackPressHandler {
    private val viewModel: CourseViewModel by fragmentViewModel()
    /**
     * Stays null unless the course args ask for a cover. Both consumeBackPress and startCourse
     * treat null as "no cover".
     */
    private var coverFragment: ChapterEndCoverFragment? = null

    /**
     * Assigned either in onActivityCreated or in onChildFragmentAttached. Reading it before either
     * runs throws UninitializedPropertyAccessException.
     */
    private lateinit var videoPlayFragment: VideoPlayFragment
    private lateinit var questionFragment: QuestionFragment

    override fun getLayoutId() = R.layout.mission_course_fragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // If both flags are true, the video wins because it is checked first. If both are false,
        // the stacking order stays as it is.
        viewModel.selectSubscribe(CourseState::video, CourseState::question) {
                isVideo: Boolean, isQuestion: Boolean ->
            when {
                isVideo -> videoContainer.bringToFront()
                isQuestion -> questionContainer.bringToFront()
            }
        }

        viewModel.selectSubscribe(CourseState::waiting) {
                waiting: Boolean ->
            if (waiting) {
                FragmentHelper.showFragmentDialog(this, PlaceholderFragment::class.java)
            } else {
                FragmentHelper.dismissFragmentDialog(this, PlaceholderFragment::class.java)
            }
        }

        // Only reacts while on a non-wifi connection with the video in front
        DismissSignal.liveData.observeChanges(this) {
            // Events that pass the 1000 ms throttle check return early, so a burst of signals
            // shows the alert at most once.
            if (ClickThrottle.isWithinInterval(1000)) {
                return@observeChanges
            }
            // Reads the current state synchronously, so the check uses whichever container is in
            // front right now.
            val isVideoFront = withState(viewModel) { it.video }
            if (NetworkUtils.isNetworkConnected()
                    && !NetworkUtils.isWifiConnected()
                    && isVideoFront) {
                videoPlayFragment.showNetworkAlertDialog()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        content.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // The listener removes itself on its first call, so the image loads once, after
                // content has a real measured height rather than 0.
                content.viewTreeObserver.removeOnGlobalLayoutListener(this)
                val contentHeight = content.measuredHeight
                // Keeps a 5313:1125 width-to-height ratio. For example, 1125 px of height gives
                // 5313 px of width, and 750 px gives 3542.
                val planeWidth = (contentHeight / 1125f * 5313f).toInt()
                Glide.with(this@CourseFragment)
                        .load(R.drawable.mission_plane)
                        .apply(RequestOptions().override(planeWidth, contentHeight))
                        .into(planeImage)
            }
        })
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Children are created only on a fresh start. On restore the child manager re-adds them
        // and onChildFragmentAttached fills the fields again, the cover's too.
        if(savedInstanceState == null){
            val args = withState(viewModel) { it.courseArgs }
            videoPlayFragment = VideoPlayFragment()
            questionFragment = QuestionFragment()
            childFragmentManager.runTransaction {
                add(R.id.questionContainer, questionFragment)
                add(R.id.videoContainer, videoPlayFragment)
                if (args.getShowCover()) {
                    coverFragment = ChapterEndCoverFragment().withArgs(args).also {
                        add(R.id.content, it)
                    }
                }
            }
        }
        // Runs on a fresh start and on restore alike, so the tasks are rebuilt from whichever
        // fragment instances the fields hold.
        CoinLauncher.postToMain { startCourse() }
    }

    /**
     * After recreation, this is the only place the lateinit fields get their values back. On a
     * fresh start it assigns the same instances a second time.
     */
    override fun onChildFragmentAttached(childFragment: Fragment) {
        super.onChildFragmentAttached(childFragment)
        if (childFragment is VideoPlayFragment) {
            videoPlayFragment = childFragment
        } else if (childFragment is QuestionFragment) {
            questionFragment = childFragment
        } else if (childFragment is ChapterEndCoverFragment) {
            coverFragment = childFragment
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Every path returns true, so the Back key never reaches the activity. While the cover is
     * visible, the press is simply swallowed.
     */
    override fun consumeBackPress(): Boolean {
        if (coverFragment?.isVisible == true) {
            return true
        }
        withState(viewModel) {
            val chapter = ChapterFinder.findChapter(this, it)
            if (chapter == null) {
                // If no chapter is found, the press is still consumed and nothing else happens.
                return@withState
            }
            if(it.video){
                launch(lifecycleAwareDispatcher) {
                    // The activity finishes only when the chapter is already finished or when the
                    // player's exit query returns true.
                    if(chapter.finished || videoPlayFragment.queryIfExit(chapter.name)){
                        activity?.finish()
                    }
                }
            }else{
                // With the question in front, closing is left to the question fragment.
                questionFragment.onClose()
            }
        }
        return true
    }

    private fun startCourse() {
        val chapter = withState(viewModel) {
            ChapterFinder.findChapter(this, it)
        }
        if (chapter == null) {
            return
        }
        val contentList = chapter.contentList ?: return
        // indexOfLast gives -1 when no item has contentType 2, and then no task is marked as the
        // last question.
        val lastQuestionIndex = contentList.indexOfLast {
            it.contentType == 2
        }
        // toList evaluates the sequence once, right here. The cover check and every Task2.create
        // call therefore happen before runTasks starts.
        val tasks = sequence {
            val args = withState(viewModel) {
                it.courseArgs
            }
            if(args.getShowCover()){
                coverFragment?.let { yield(CoverTask(it)) }
            }
            contentList.forEachIndexed { index, it ->
                yield(Task2.create(it){
                    if(this is VideoTask){
                        bindVideoTask(this)
                    }
                    if(this is QuestionTask){
                        // The first flag marks the last question and the second marks the last
                        // item overall. For types [1,2,2,1], the item at index 2 gets true and
                        // false, and index 3 is a video, so neither flag is used.
                        bindQuestionTask(this, (index == lastQuestionIndex), (index == contentList.lastIndex))
                    }
                })
            }
        }.toList()
        // When the question screen ends, the chapter is looked up again from courseArgs. If it has
        // a tail, the chapter-end screen opens and the activity finishes; otherwise nothing
        // happens.
        questionFragment.setEndCallbackFor {
            withState(viewModel) {
                val chapterNext = ChapterFinder.findChapter(this, it.courseArgs)
                if (chapterNext == null) {
                    return@withState
                }
                if (chapterNext.hasTail) {
                    context?.let { c ->
                        ChapterEndLauncher.startChapterEnd(c, it.courseArgs.missionId, it.courseArgs.chapterIndex, chapterNext.isSpecialChapter())
                    }
                    activity?.finish()
                }
            }
        }
        launch(lifecycleAwareDispatcher) {
            // The callbacks compare their argument with coverCount. This skips the transition and
            // its delays at or below 1 when there is a cover, and at or below 0 when there is
            // none.
            val coverCount = if (tasks.firstOrNull() is CoverTask) 1 else 0
            runTasks(
                    tasks = tasks,
                    waitingCallback = {
                        viewModel.setWaiting(it) },
                    completeCallback = {
                        maskView.isClickable = true
                        if(it > coverCount){
                            animateTransition()
                            // 25 frames is 1000 ms at 40 ms per frame, and 16 frames in
                            // playFinishCallback is 640 ms.
                            delay(delayFor(25))
                        }
                    },
                    playFinishCallback = {
                        if(it > coverCount){
                            delay(delayFor(16))
                        }
                    }
            )
            // If the chapter ends on a video, onEnd is called on the question fragment once all
            // tasks have run.
            if (tasks.lastOrNull() is VideoTask) {
                questionFragment.onEnd()
            }
        }
    }

    private fun bindVideoTask(task: VideoTask) {
        task.apply {
            fragment = videoPlayFragment
            // Brings the video to the front through state. onStarted makes maskView non-clickable,
            // and completeCallback makes it clickable again.
            onShow = {
                viewModel.setVideoAndQuestion(true, false)
            }
            onStarted = {
                maskView.isClickable = false
            }
        }
    }

    private fun bindQuestionTask(task: QuestionTask, isLast: Boolean, needRefresh: Boolean) {
        task.apply {
            fragment = questionFragment
            forceReload = isLast
            needsRefresh = needRefresh
            onShow = {
                viewModel.setVideoAndQuestion(false, true)
            }
            onDisplay = {
                maskView.isClickable = false
            }
            // Marks the chapter finished only for the last question, and only if an episode model
            // exists for the mission. The missionId is posted on every start.
            onStart = {
                withState(viewModel) {
                    val episodeViewModel = EpisodeViewModel.getModel(it.missionId)
                    if(isLast && episodeViewModel != null){
                        episodeViewModel.setChapterFinished(it.chapterIndex)
                    }
                    IntEventBus.post(it.missionId)
                }
            }
        }
    }

    /**
     * Slides the transition container from the right edge of videoContainer until it is fully off
     * the left edge. That covers width plus scaledPlaneWidth pixels in 41 frames, or 1640 ms.
     */
    private fun animateTransition() {
        val containerHeight  = videoContainer.height
        val scaledPlaneWidth  = (containerHeight / 1125f * 5313f).toInt()
        val layoutParams = transitionContainer.layoutParams
        layoutParams.height = videoContainer.height
        layoutParams.width = scaledPlaneWidth
        transitionContainer
                .layoutParams = layoutParams
        val animator = ObjectAnimator.ofFloat(
                transitionContainer,
                View.TRANSLATION_X,
                videoContainer.width.toFloat(),
                -scaledPlaneWidth.toFloat())
        animator.duration = delayFor(41)
        animator.interpolator = LinearInterpolator()
        // One lambda hides the container and the other shows it. The safe calls skip the change if
        // the view is already gone.
        animator.addAnimatorListener({
            transitionContainer?.apply {
                setVisible(false)
            }
        },{
            transitionContainer?.apply {
                setVisible(true)
            }
        })
        animator.start()
        launch(Dispatchers.Main) {
            // 20 steps of 2 frames (80 ms each), 1600 ms in total, alternate the two screw images.
            // The safe calls tolerate the views being gone.
            repeat(20) {
                delay(delayFor(2))
                if (screwImage1?.visibility == View.VISIBLE) {
                    screwImage1?.visibility = View.INVISIBLE
                    screwImage2?.visibility = View.VISIBLE
                } else {
                    screwImage1?.visibility = View.VISIBLE
                    screwImage2?.visibility = View.INVISIBLE
                }
            }
        }
    }

    /**
     * The progress dialog shown while waiting is true, with an empty message.
     */
    class PlaceholderFragment : ProgressDialogFragment() {
        override fun getLoadingMessage() = ""
    }

    companion object {
        // 25 frames per second, 40 ms per frame
        private fun toMillis(frames: Int): Long {
            // 1000 / 25 gives 40 ms per frame, using integer division.
            val factor = 1000L / 25
            return frames * factor
        }

        /**
         * Converts frames to milliseconds. For example, delayFor(41) = 41 × 40 = 1640 ms.
         */
        fun delayFor(frames: Int):Long{
            return toMillis(frames)
        }
    }

}
