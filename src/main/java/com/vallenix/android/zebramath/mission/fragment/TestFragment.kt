/*
 * Runs a chapter test by stacking two question fragments in one content container, with an
 * optional cover fragment above them. On the first creation, onActivityCreated builds these
 * children; children reported through onChildFragmentAttached are also recorded. It then wires
 * completion callbacks and posts startTest to the main thread. startTest turns the chapter's
 * content list into tasks and binds question slots alternately to the two fragments. The view
 * model's current index picks the fragment that is brought to front and receives back presses.
 */
package com.vallenix.android.zebramath.mission.fragment

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.View
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.vallenix.android.zebramath.R
import com.vallenix.android.zebramath.base.BaseFragment
import com.vallenix.android.zebramath.mission.viewmodel.EpisodeViewModel
import com.vallenix.android.zebramath.mission.viewmodel.TestViewModel
import com.zensazo.android.common.base.activity.YtkActivity
import kotlinx.android.synthetic.main.fragment_test.*
import kotlinx.coroutines.launch
import unnamed.AnimationHandles
import unnamed.AnimationRes
import unnamed.Task2 as ContentItem
import unnamed.MainThreadPoster
import unnamed.CoverTask
import unnamed.IntEventBus
import unnamed.QuestionTask as QuestionSlot
import unnamed.executeTasks
import unnamed.findChapter
import unnamed.ChapterEndLauncher
import unnamed.transaction
import unnamed.isSpecialChapter
import unnamed.withArgs
import unnamed.ChapterEndCoverFragment

class TestFragment : BaseFragment(), YtkActivity.OnBackPressedListener {
    private var coverFragment: ChapterEndCoverFragment? = null
    private val viewModel: TestViewModel by fragmentViewModel()
    /**
     * Handle of the running report-enter animation, where 0 means none; it is released before a
     * restart and on pause.
     */
    private var reportId = 0
    /**
     * Indexed by the state's current value and by content index modulo 2, so startTest needs at
     * least two entries.
     */
    private val questionFragments: ArrayList<QuestionFragment> = arrayListOf()
    override fun getLayoutId(): Int = R.layout.fragment_test

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Children are only created on a fresh start; after recreation the fragment manager
        // restores them.
        if (savedInstanceState == null) {
            withState(viewModel) {
                if (it.courseArgs.getShowCover()) {
                    val chapter = findChapter(it)
                    // A chapter of type 4 gets no cover; a missing chapter still gets one.
                    if (chapter == null || chapter.chapterType != 4) {
                        coverFragment = ChapterEndCoverFragment().withArgs(it.courseArgs)
                    }
                }
            }

            questionFragments.addAll(listOf(QuestionFragment(), QuestionFragment()))

            childFragmentManager.transaction {
                questionFragments.toList().forEach { add(R.id.content, it) }
                coverFragment?.let { add(R.id.cover, it) }
            }
        }

        // Callbacks are set on every call, including after restore, because restored fragments are
        // new instances.
        questionFragments.forEach { fragment ->
            fragment.completeCallback = {
                withState(viewModel) { state ->
                    val chapter = findChapter(state)
                    if (chapter == null) {
                        return@withState
                    }
                    // Only a chapter with a tail opens the chapter end and finishes the activity;
                    // otherwise completion does nothing here.
                    if (chapter.hasTail) {
                        context?.let { ChapterEndLauncher.startChapterEnd(it, state.courseArgs.missionId, state.courseArgs.chapterIndex, chapter.isSpecialChapter()) }
                        activity?.finish()
                    }
                }
            }
        }
        // Posting defers the start until the current main-thread work is done, and the size check
        // skips the test when fewer than two fragments are present.
        MainThreadPoster.postToMain {
            if (questionFragments.size >= 2) {
                startTest()
            }
        }
    }


    override fun onChildFragmentAttached(fragment: Fragment) {
        super.onChildFragmentAttached(fragment)
        if (fragment is QuestionFragment) {
            questionFragments.add(fragment)
        }
        if (fragment is ChapterEndCoverFragment) {
            coverFragment = fragment
        }
    }

    override fun onBackPressed(): Boolean {
        val cover = coverFragment
        // While the cover is visible, back is consumed and does nothing.
        if (cover != null && cover.isVisible) {
            return true
        }
        // Back goes to the current question fragment, and true is returned in every case.
        withState(viewModel) { questionFragments[it.current].handleBackPressed() }
        return true
    }

    override fun invalidate() {
        withState(viewModel) {
            // The visible question is the current one raised above its sibling in the shared
            // container.
            questionFragments[it.current].view?.bringToFront()
        }
    }

    private fun startTest() {
        // A missing chapter or content list means no tasks run.
        val chapter = withState(viewModel) { findChapter(it) } ?: return
        val contentList = chapter.contentList ?: return
        val tasks = sequence<ContentItem> {
            // When present, the cover task runs before any content.
            coverFragment?.let { yield(CoverTask(it)) }
            contentList.forEachIndexed { index, content ->
                val contentItem = ContentItem.create(content) {
                    // Only question slots are bound to a fragment; other items run as created.
                    if (this is QuestionSlot) {
                        init(
                                slot = this,
                                index = index,
                                isLast = index == contentList.lastIndex
                        )
                    }
                }
                yield(contentItem)
            }
        }.toList()
        launch(lifecycleAwareDispatcher) {
            executeTasks(tasks, true, {
                progressView.visibility = if (it) View.VISIBLE else View.GONE
            })
        }
    }

    private fun init(slot: QuestionSlot, index: Int, isLast: Boolean) {
        // The two question fragments are reused alternately.
        val fragmentIndex = index % 2
        slot.fragment = questionFragments[fragmentIndex]
        // Only the last item is forced to reload and starts visible.
        slot.forceReload = isLast
        slot.visible = isLast
        // Setting current on show makes invalidate and back handling target this slot's fragment.
        slot.onShow = {
            viewModel.setCurrent(fragmentIndex)
            withState(viewModel) {
                if (it.courseArgs.playReportEnterSound) {
                    val chapter = findChapter(it) ?: return@withState
                    if (chapter.chapterType == 4) {
                        // The previous handle is released first, so at most one report animation
                        // runs.
                        if (reportId != 0) {
                            AnimationHandles.release(reportId)
                        }
                        reportId = AnimationHandles.start(AnimationRes.Ids.report_enter)
                    }
                }
            }
        }
        slot.onComplete = {
            withState(viewModel) {
                // This local shadows the fragment's view model property.
                val viewModel = EpisodeViewModel.getModel(it.missionId)
                // Only the last item marks the chapter finished, but every completion posts the
                // mission id.
                if (isLast) {
                    if (viewModel != null) {
                        viewModel.setChapterFinished(it.chapterIndex)
                    }
                }
                IntEventBus.post(it.missionId)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        if (reportId != 0) {
            AnimationHandles.release(reportId)
            reportId = 0
        }
    }
}
