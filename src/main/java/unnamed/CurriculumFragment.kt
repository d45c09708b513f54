/*
 * Shows the user's purchased lessons as week headers, each followed by task cards, driven by
 * CurriculumViewModel state through MvRx subscriptions set up in onCreate. A lesson result picks
 * the selected lesson and fills the filter panel, and a change of selection reloads that lesson's
 * missions; the two request states drive the progress, fail and empty views. buildModels turns
 * weekList into Epoxy models; a task click caches the mission, marks it visited in the shared
 * MissionViewModel and then navigates by task type. The filter panel opens and closes from the
 * title bar's right view or the mask, and choosing a lesson closes it.
 */
package unnamed

import com.vallenix.android.zebramath.base.BaseEpoxyFragment
import android.animation.ObjectAnimator
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import com.airbnb.epoxy.EpoxyController
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.existingViewModel
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.vallenix.android.zebramath.R
import com.vallenix.android.zebramath.curriculum.data.Task
import com.vallenix.android.zebramath.curriculum.view.CurriculumFilterPanel
import com.vallenix.android.zebramath.curriculum.viewmodel.CurriculumState
import com.vallenix.android.zebramath.curriculum.viewmodel.CurriculumViewModel
import com.vallenix.android.zebramath.mission.data.Mission
import com.vallenix.android.zebramath.mission.viewmodel.MissionViewModel
import kotlinx.android.synthetic.main.curriculum_main_fragment.*

class CurriculumFragment : BaseEpoxyFragment() {

    override fun getLayoutId(): Int = R.layout.curriculum_main_fragment

    private val viewModel: CurriculumViewModel by fragmentViewModel()

    private val missionViewModel: MissionViewModel by existingViewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Stays true from here until onDestroy, so other code can read whether an instance has
        // been created and not yet destroyed.
        active = true
        viewModel.apply {
            // The callback runs on a successful lesson request, and uniqueOnly skips a repeat of
            // the same result. A null or empty list only shows the empty text, leaving the lesson
            // switcher hidden.
            asyncSubscribe(CurriculumState::lessonRequest, uniqueOnly = true) { lessonBundle ->
                if (lessonBundle.userLessons.isNullOrEmpty()) {
                    emptyTv.visibility = View.VISIBLE
                    return@asyncSubscribe
                }
                emptyTv.visibility = View.GONE
                backAndTextBar.rightView.visibility = View.VISIBLE

                val lessons = lessonBundle.userLessons ?: emptyList()
                // Prefers the lesson flagged chosen, else the last one: for [A, B, C] with none
                // chosen, C is selected. last() cannot throw because emptiness was checked above.
                val userLesson = lessons.firstOrNull { it.chosen } ?: lessons.last()
                viewModel.setSelectedLesson(userLesson)
                filterPanel.setData(lessons, userLesson)
            }

            // Has no uniqueOnly, so the title is rewritten on every emission; a null lesson gives
            // an empty title.
            selectSubscribe(CurriculumState::selectedLesson) { lesson ->
                backAndTextBar.setTitle(lesson?.shortName ?: "")
            }

            // With uniqueOnly, only a different selection reloads missions, so reselecting the
            // current lesson costs no request.
            selectSubscribe(CurriculumState::selectedLesson, uniqueOnly = true) {
                refreshMissions()
            }

            // Example: lessons Success and missions Fail show the fail view; a retry sets missions
            // to Loading, which shows the progress view and keeps the fail view; Success then
            // hides both.
            selectSubscribe(CurriculumState::lessonRequest, CurriculumState::missionRequest) { lessonRequest, missionRequest ->
                progressView.visibility =
                    if (lessonRequest is Loading || missionRequest is Loading) View.VISIBLE else View.GONE
                // An already visible fail view stays while a retry is loading
                failView.visibility =
                    if (lessonRequest is Fail || missionRequest is Fail ||
                        failView.isShown && (lessonRequest is Loading || missionRequest is Loading)
                    ) View.VISIBLE else View.GONE
            }

            // Empty text appears only once the mission request has succeeded and no week holds a
            // task; weeks with null tasks count as empty.
            selectSubscribe(CurriculumState::missionRequest, CurriculumState::weekList) { request, weekList ->
                val missionListFlat = mutableListOf<Task>().apply {
                    weekList.forEach { week ->
                        addAll(week.tasks ?: emptyList())
                    }
                }
                emptyTv.visibility =
                    if (request is Success && missionListFlat.isEmpty()) View.VISIBLE else View.GONE
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The switcher starts hidden and is only shown once a non-empty lesson list arrives.
        backAndTextBar.rightView.apply {
            visibility = View.GONE
            text = "切换课程"
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15F)
            context?.resources?.let { setTextColor(it.getColor(R.color.text_long_desc_D_info)) }
            compoundDrawablePadding = dpToPx(4F)
            setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.icon_arrow_down, 0)
            val lp = this.layoutParams as ViewGroup.MarginLayoutParams
            // Edits the existing layout params in place.
            lp.rightMargin = dpToPx(6F)

        }.setOnClickListener {
            if (ClickUtils.isFastClick()) {
                return@setOnClickListener
            }
            toggleFilterPanel()
        }
        // Retries only the failed request, and the lesson request wins when both failed; a fresh
        // lesson result reloads missions only if it changes the selection.
        failView.setOnClickListener {
            withState(viewModel) {
                when {
                    it.lessonRequest is Fail -> viewModel.getPurchasedLessons()
                    it.missionRequest is Fail -> viewModel.refreshMissions()
                    else -> Unit
                }
            }
        }
        muskView.setOnClickListener {
            if (ClickUtils.isFastClick()) {
                return@setOnClickListener
            }
            toggleFilterPanel()
        }
        // Setting the lesson reloads missions through the selectedLesson subscription when it
        // differs, then closes the panel.
        filterPanel.setFilterListener {
            viewModel.setSelectedLesson(it)
            toggleFilterPanel()
        }
    }

    override fun onResume() {
        super.onResume()
        // Missions reload on every resume, not just on the first load.
        viewModel.refreshMissions(true)
    }

    override fun EpoxyController.buildModels() {
        withState(viewModel) { state ->
            val missionListFlat = mutableListOf<Task>().apply {
                state.weekList.forEach { week ->
                    addAll(week.tasks ?: emptyList())
                }
            }

            // When no week has any task, no models are built, not even week headers.
            if (missionListFlat.isEmpty()) return@withState

            // The index prefix keeps ids distinct when two weeks share a description.
            state.weekList.forEachIndexed { index, week ->
                WeekItemModel_()
                    .id("week_${index}_${week.weekDesc}")
                    .name(week.weekDesc)
                    .addTo(this@buildModels)


                // A week with null tasks gets its header only.
                week.tasks?.let { taskList ->
                    taskList.forEachIndexed { idx, task ->
                        TaskItemModel_()
                            .id(task.hashCode())
                            .task(task)
                            .also {
                                // Background by position: a single card uses n, otherwise first t,
                                // last b and middle ones the c color; three tasks give t, c, b.
                                val isFirst = idx == 0
                                val isLast = idx == taskList.lastIndex
                                it.isLast(isLast)
                                val bgRes = when {
                                    isFirst && isLast -> R.drawable.bg_curriculum_card_n
                                    isFirst -> R.drawable.bg_curriculum_card_t
                                    isLast -> R.drawable.bg_curriculum_card_b
                                    else -> R.color.bg_curriculum_card_c
                                }
                                it.bgRes(bgRes)
                            }
                            .onClick {
                                // Looks the task up in the state current at click time rather than
                                // the captured one, so a task missing from the latest list (null)
                                // is not treated as locked.
                                val targetTask = findTaskByMissionId(task.missionId)
                                if (targetTask?.locked == true) {
                                    return@onClick
                                }
                                // Caching and marking visited both happen before navigation, and
                                // neither happens for a locked task.
                                cacheMission(task)
                                missionViewModel.markVisited(task.missionId)
                                handleTabAction(task.type, task.missionId)
                            }
                            .addTo(this@buildModels)
                    }
                }
            }
        }
    }

    // Clears the flag set in onCreate.
    override fun onDestroy() {
        super.onDestroy()
        active = false
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // The panel's isShown state picks the direction. Hiding animates it upward by its measured
    // height and attaches PanelHideListener; showing makes it visible and registers
    // LayoutDrawListener for the next global layout. The mask and the arrow icon follow the same
    // state.
    private fun toggleFilterPanel() {
        filterPanel.run {
            if (this.isShown) {
                // Hide
                ObjectAnimator.ofFloat(this, View.TRANSLATION_Y, 0F, -measuredHeight.toFloat())
                    .setDuration(animDuration.toLong())
                    .apply {
                        addListener(CurriculumFilterPanel.PanelHideListener(this@run))
                    }
                    .start()

                this@CurriculumFragment.muskView.visibility = View.GONE
                this@CurriculumFragment.backAndTextBar.rightView
                    .setCompoundDrawablesRelativeWithIntrinsicBounds(
                        0, 0, R.drawable.icon_arrow_down,
                        0
                    )
            } else {
                // Show
                visibility = View.VISIBLE
                viewTreeObserver.addOnGlobalLayoutListener(CurriculumFilterPanel.LayoutDrawListener(this))

                this@CurriculumFragment.muskView.visibility = View.VISIBLE
                this@CurriculumFragment.backAndTextBar.rightView
                    .setCompoundDrawablesRelativeWithIntrinsicBounds(
                        0, 0, R.drawable.icon_arrow_up,
                        0
                    )
            }
        }
    }

    // Searches every week and returns the first task with that mission id, or null when none
    // matches.
    private fun findTaskByMissionId(missionId: Int): Task? {
        return withState(viewModel) { state ->
            state.weekList.flatMap { it.tasks ?: emptyList() }.firstOrNull { it.missionId == missionId }
        }
    }

    private fun cacheMission(task: Task) {
        // An existing entry for this id is kept and not replaced.
        if (MissionCache.getMission(task.missionId) == null) {
            val mission = Mission(
                id = task.missionId,
                date = task.episodeDate,
                title = task.title,
                imageUrl = task.episodeImageUrl,
                episodeId = task.episodeId,
                starNum = task.starNum
            )
            MissionCache.addMission(mission)
        }
    }

    private fun handleTabAction(taskType: Int, missionId: Int) {
        when (taskType) {
            // Only types 9, 10 and 4 navigate. Any other value does nothing.
            9 -> {
                showEpisode(missionId, true)
            }
            10 -> {
                // With no context, when the fragment is detached, nothing opens.
                this@CurriculumFragment.context?.let { context ->
                    CourseRouter.open(context, missionId)
                }
            }
            4 -> {
                this@CurriculumFragment.context?.let { context ->
                    TvLiveRouter.open(context, missionId)
                }
            }
        }
    }

    companion object {
        /**
         * Readable from outside but written only by this class's lifecycle methods.
         */
        var active: Boolean = false
            private set
    }
}
