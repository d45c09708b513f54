/*
 * Shows the user's course timetable as an Epoxy list of week headers and task rows built from
 * CurriculumViewModel state. onCreate subscribes to the lesson and mission requests: once lessons
 * load, a chosen or last lesson is selected, a change of selection refreshes missions, and the
 * resulting week list feeds buildModels, while progress, failure and empty views follow the
 * request states. A title-bar button and a mask view toggle a filter panel for switching lessons.
 * Tapping an unlocked task caches a Mission, marks it visited on the activity-scoped
 * MissionViewModel and routes by task type.
 */
package com.vallenix.android.zebramath.curriculum.fragment

import android.animation.ObjectAnimator
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.airbnb.epoxy.EpoxyController
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.existingViewModel
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.vallenix.android.zebramath.R
import com.vallenix.android.zebramath.base.BaseEpoxyFragment
import com.vallenix.android.zebramath.curriculum.data.Task
import com.vallenix.android.zebramath.curriculum.view.CurriculumFilterPanel
import com.vallenix.android.zebramath.curriculum.viewmodel.CurriculumState
import com.vallenix.android.zebramath.curriculum.viewmodel.CurriculumViewModel
import com.vallenix.android.zebramath.mission.data.Mission
import com.vallenix.android.zebramath.mission.viewmodel.MissionViewModel
import kotlinx.android.synthetic.main.curriculum_fragment.*
import unnamed.Analytics
import unnamed.DensityUtils
import unnamed.ClickUtils
import unnamed.MissionCache
import unnamed.TaskRouter
import unnamed.TvLiveRouter
import unnamed.CourseRouter
import unnamed.EpisodeRouter
import unnamed.task
import unnamed.weekHeader

class CurriculumFragment : BaseEpoxyFragment() {

    override fun getLayoutId(): Int = R.layout.curriculum_fragment
    private val viewModel: CurriculumViewModel by fragmentViewModel()
    /**
     * Activity-scoped MvRx view model that must already exist in the host activity; it is shared
     * so visited missions are recorded outside this screen.
     */
    private val missionViewModel: MissionViewModel by existingViewModel()

    companion object {

        // True between onCreate and onDestroy of a CurriculumFragment.
        var active = false
            // Only onCreate and onDestroy of this class change the flag.
            private set

        // Accessors let the companion helpers and FailViewClickListener reach the private view
        // models from a fragment reference.
        fun getViewModelOf(fragment: CurriculumFragment): CurriculumViewModel {
            return fragment.viewModel
        }

        fun getMissionViewModelOf(fragment: CurriculumFragment): MissionViewModel {
            return fragment.missionViewModel
        }

        // Direction is chosen from the panel's current visibility. Opening shows the panel and
        // mask at once; closing animates translationY from 0 to minus the measured height (a 300
        // px panel ends at -300) and leaves the final hiding to PanelHideListener, while the mask
        // and the arrow icon switch immediately.
        fun toggleFilterPanel(curriculumFragment: CurriculumFragment) {
            val open = curriculumFragment.filterPanel.isShown.not()
            if (open) {
                curriculumFragment.filterPanel.apply {
                    visibility = View.VISIBLE
                    viewTreeObserver.addOnGlobalLayoutListener(CurriculumFilterPanel.LayoutDrawListener(this))
                }
                curriculumFragment.muskView.visibility = View.VISIBLE
                curriculumFragment.backAndTextBar.rightView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.zm_course_back_arrow_up, 0)
            } else {
                curriculumFragment.filterPanel.apply {
                    val panel = this
                    ObjectAnimator.ofFloat(this, View.TRANSLATION_Y, 0f, -measuredHeight.toFloat()).setDuration(animDuration).apply {
                        addListener(CurriculumFilterPanel.PanelHideListener(panel))
                        start()
                    }
                }
                curriculumFragment.muskView.visibility = View.GONE
                curriculumFragment.backAndTextBar.rightView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.zm_course_back_arrow_down, 0)
            }
        }

        // Reads the latest state at click time, flattening every week's tasks (a null task list
        // counts as empty) and returning the first task with that mission id, or null.
        private fun getTaskByMissionId(fragment: CurriculumFragment, missionId: Int): Task? {
            return withState(fragment.viewModel) { state ->
                state.weekList.flatMap { it.tasks.orEmpty() }.firstOrNull { task ->
                    task.missionId == missionId
                }
            }
        }

        // lockstatus is 0 for locked and 1 for unlocked. Type 4 logs the TVLive event and never
        // sends episodeid; locked clicks omit missionid. Example: type 9, unlocked, mission 12,
        // episode 3 logs the course event with missionid 12, episodeid 3, lockstatus 1.
        private fun trackCourseClick(type: Int, locked: Boolean, missionId: Int, episodeId: Int) {
            val lockStatus = if (locked) 0 else 1
            if (type == 4) {//直播课
                if (locked) {
                    Analytics.logEvent("/click/MathCourseTimeTable/TVLive",
                            "lockstatus" to lockStatus)
                } else {
                    Analytics.logEvent("/click/MathCourseTimeTable/TVLive",
                            "missionid" to missionId,
                            "lockstatus" to lockStatus)
                }
            } else {
                if (locked) {
                    Analytics.logEvent("/click/MathCourseTimeTable/course",
                            "episodeid" to episodeId,
                            "lockstatus" to lockStatus)
                } else {
                    Analytics.logEvent("/click/MathCourseTimeTable/course",
                            "missionid" to missionId,
                            "episodeid" to episodeId,
                            "lockstatus" to lockStatus)
                }
            }
        }

        // Adds a Mission only when none is cached for that id, so an existing entry is never
        // overwritten; showStar is filled from the task's showOpen.
        private fun cacheMission(task: Task) {
            if (MissionCache.getMission(task.missionId) == null) {
                MissionCache.addMission(Mission(
                        id = task.missionId,
                        date = task.episodeDate,
                        episodeId = task.episodeId,
                        title = task.title,
                        imageUrl = task.episodeImageUrl,
                        starNum = task.starNum,
                        showStar = task.showOpen,
                        rawMissionId = task.rawMissionId,
                        shared = task.shared
                ))
            }
        }

        // Types 4, 10 and 11 need a Context and do nothing while the fragment is detached; type 9
        // hands over the fragment itself; any other type does not navigate.
        private fun navigateByType(fragment: CurriculumFragment, type: Int, missionId: Int, rawMissionId: Int) {
            when (type) {
                4 -> fragment.context?.let { TvLiveRouter.open(it, missionId) }//直播课
                9 -> TaskRouter.open(fragment, missionId, rawMissionId, true)
                10 -> fragment.context?.let { CourseRouter.open(it, missionId) }
                11 -> fragment.context?.let { EpisodeRouter.open(it, missionId) }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        active = true
        viewModel.apply {
            // Runs only when the lesson request succeeds, and uniqueOnly keeps an identical result
            // from being handled twice. A null or empty list shows the empty text and leaves the
            // switch button hidden; otherwise the first chosen lesson wins, falling back to the
            // last one (three lessons, none chosen, selects the third), which is safe because the
            // list is non-empty here.
            asyncSubscribe(CurriculumState::lessonRequest, uniqueOnly = true) { userLessonBundle ->
                if (userLessonBundle.userLessons.isNullOrEmpty()) {
                    emptyTv.visibility = View.VISIBLE
                } else {
                    emptyTv.visibility = View.GONE
                    backAndTextBar.rightView.visibility = View.VISIBLE

                    val lessons = userLessonBundle.userLessons.orEmpty()
                    val chosenLesson = lessons.find { it.chosen } ?: lessons.last()
                    viewModel.setSelectedLesson(chosenLesson)
                    filterPanel.setData(lessons, chosenLesson)
                }
            }
            // Updates the title on every emission; a null lesson gives an empty title.
            selectSubscribe(CurriculumState::selectedLesson) {
                backAndTextBar.setTitle(it?.shortName.orEmpty())
            }
            // uniqueOnly means reselecting an equal lesson does not refetch missions.
            selectSubscribe(CurriculumState::selectedLesson, uniqueOnly = true) {
                refreshMissions()
            }

            // Progress shows while either request is loading. The fail view shows when either
            // request failed, and once visible it also stays up during a retry's loading, so it
            // disappears only when neither request has failed nor is loading.
            selectSubscribe(CurriculumState::lessonRequest, CurriculumState::missionRequest) { lessonsAsync, missionsAsync ->
                (lessonsAsync is Loading<*> || missionsAsync is Loading).let {
                    progressView.visibility = if (it) View.VISIBLE else View.GONE
                }
                (lessonsAsync is Fail<*> || missionsAsync is Fail || failView.isShown && (lessonsAsync is Loading<*> || missionsAsync is Loading<*>)).let {
                    failView.visibility = if (it) View.VISIBLE else View.GONE
                }
            }

            // Empty text appears only after missions succeeded and every week together holds zero
            // tasks; while missions are loading or failed it is hidden.
            selectSubscribe(CurriculumState::missionRequest, CurriculumState::weekList) { missionsAsync, weekList ->
                val isNoTask = weekList.flatMap { it.tasks.orEmpty() }.run {
                    missionsAsync is Success && isEmpty()
                }
                emptyTv.visibility = if (isNoTask) View.VISIBLE else View.GONE
            }
        }
        Analytics.logEvent("/event/MathCourseTimeTable/enter")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The title bar's right view becomes the lesson switch button, hidden until the lesson
        // request yields lessons.
        backAndTextBar.rightView.apply {
            visibility = View.GONE
            text = "切换课程"
            (this as TextView).apply {
                setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f)
                context?.resources?.let {
                    setTextColor(it.getColor(R.color.black_12))
                }
            }

            compoundDrawablePadding = DensityUtils.dp2px(4f)
            setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.zm_course_back_arrow_down, 0)
            (layoutParams as ViewGroup.MarginLayoutParams).apply { rightMargin = DensityUtils.dp2px(6f) }
            setOnClickListener {
                // Rapid repeat taps are dropped so the panel cannot toggle twice in a row.
                if (ClickUtils.isFastDoubleClick()) return@setOnClickListener
                toggleFilterPanel(this@CurriculumFragment)
                Analytics.logEvent("/click/MathCourseTimeTable/switchButton")
            }
        }

        // Tapping the failure view retries whichever request failed.
        failView.setOnClickListener(FailViewClickListener(this))
        muskView.setOnClickListener {
            if (ClickUtils.isFastDoubleClick()) return@setOnClickListener
            toggleFilterPanel(this@CurriculumFragment)
        }

        // Setting the selection drives the title and mission refresh through the onCreate
        // subscriptions; the panel is then closed.
        filterPanel.setFilterListener {
            viewModel.setSelectedLesson(it)
            toggleFilterPanel(this@CurriculumFragment)
        }
    }

    override fun onResume() {
        super.onResume()
        // Missions reload on every resume, such as returning from a task screen, passing true
        // unlike the retry and selection paths.
        viewModel.refreshMissions(true)
    }

    /**
     * Emits no models at all when no week has tasks, so week headers never show without rows. Each
     * row's background depends on its position in its week: one task gets the all drawable; three
     * tasks get top, the default color, then bottom.
     */
    override fun EpoxyController.buildModels() {

        withState(viewModel) {
            val tasks = it.weekList.flatMap { it.tasks.orEmpty() }
            if (tasks.isEmpty()) {
                return@withState
            }
            it.weekList.forEachIndexed { index, week ->
                weekHeader {
                    // Header ids combine the week index with its description to keep them
                    // distinct.
                    id("week_$index" + '_' + week.weekDesc)
                    name(week.weekDesc)
                }
                // This inner index is the task's position within its week and shadows the week
                // index.
                week.tasks?.forEachIndexed { index, task ->
                    task {
                        id(task.hashCode())
                        task(task)
                        val isFirst = index == 0
                        val isLast = index == week.tasks.lastIndex
                        val background = when {
                            isFirst && isLast -> R.drawable.zm_course_task_background_all
                            isFirst -> R.drawable.zm_course_task_background_top
                            isLast -> R.drawable.zm_course_task_background_bottom
                            else -> R.color.zm_course_task_background_default
                        }
                        isLast(isLast)
                        bgRes(background)
                        // The click is logged even for locked tasks. The lock check uses the task
                        // found in current state, while caching and navigation use the task
                        // captured when the model was built.
                        onClick {
                            val target = getTaskByMissionId(this@CurriculumFragment, task.missionId)
                            trackCourseClick(type = task.type, locked = target?.locked == true,
                                    missionId = task.missionId, episodeId = task.episodeId)
                            if (target?.locked == true) return@onClick
                            cacheMission(task)
                            getMissionViewModelOf(this@CurriculumFragment).markVisited(task.missionId)
                            navigateByType(this@CurriculumFragment, task.type, task.missionId, task.rawMissionId)
                        }
                    }
                }
            }
        }
    }

    /**
     * Retries the lesson request first when it failed, otherwise the mission request; when neither
     * failed the tap does nothing.
     */
    private class FailViewClickListener(private val fragment: CurriculumFragment) : View.OnClickListener {

        override fun onClick(v: View) {

            withState(getViewModelOf(fragment)) {
                if (it.lessonRequest is Fail<*>) {
                    getViewModelOf(fragment).getPurchasedLessons()
                } else if (it.missionRequest is Fail) {
                    getViewModelOf(fragment).refreshMissions()
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the flag set in onCreate.
        active = false
    }

}
