package com.vallenix.android.zebramath.mission.fragment

import android.os.Bundle
import com.airbnb.epoxy.EpoxyController
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.vallenix.android.zebramath.base.BaseEpoxyFragment
import com.vallenix.android.zebramath.mission.view.ChapterItem
import com.vallenix.android.zebramath.mission.view.DownloadView
import com.vallenix.android.zebramath.mission.viewmodel.EpisodeState
import com.vallenix.android.zebramath.mission.viewmodel.EpisodeViewModel
import unnamed.MissionCache
import unnamed.chapterItem
import unnamed.downloadView
import unnamed.episodeHeader
import unnamed.isSpecialChapter
import unnamed.startCourse

/**
 * A type 9 mission's episode (MissionDetailActivity): its header, the resource download, and the chapters in
 * order; a tapped chapter opens in the course player once the resources are all on the device.
 */
class EpisodeFragment : BaseEpoxyFragment() {

    private val viewModel: EpisodeViewModel by fragmentViewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.subscribe { postInvalidate() }
        withState(viewModel) { state ->
            // A cached episode with every resource stored is shown as is; otherwise ask the server.
            if (state.episode == null || !state.allExist) {
                viewModel.fetchEpisode()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        viewModel.resetAnimationPosition()
    }

    override fun EpoxyController.buildModels() = withState(viewModel) { state ->
        val controller = this
        val mission = MissionCache.getMission(state.missionId) ?: return@withState
        controller.episodeHeader {
            id("header")
            mission(mission)
        }
        val episode = state.episode ?: return@withState
        if (!state.allExist || state.isDownloading) {
            controller.downloadView {
                id("download")
                state(DownloadView.DownloadState(state.isDownloading, state.progress, !state.allExist))
                onDownloadClick { viewModel.updateEpisode(episode, false) }
            }
        }
        val chapters = episode.chapterList.orEmpty()
        val doing = chapters.indexOfFirst { !it.finished }
        chapters.forEachIndexed { index, chapter ->
            controller.chapterItem {
                id("chapter ${chapter.id}")
                chapter(chapter)
                states(ChapterItem.States(chapterState(chapter.finished, index, doing), index == 0,
                        index == chapters.size - 1, index == state.animationPosition))
                onClick { withState(viewModel) { openChapter(it, index) } }
            }
        }
    }

    private fun chapterState(finished: Boolean, index: Int, doing: Int): ChapterItem.State = when {
        finished -> ChapterItem.State.Done
        index == doing -> ChapterItem.State.Doing
        else -> ChapterItem.State.Todo
    }

    /** Chapters open in order: a finished one or the first unfinished one, and only with every resource stored. */
    private fun openChapter(state: EpisodeState, index: Int) {
        val chapters = state.episode?.chapterList ?: return
        if (!state.allExist || index > chapters.indexOfFirst { !it.finished }.let { if (it < 0) chapters.size else it }) {
            return
        }
        context?.startCourse(state.missionId, index, chapters[index].isSpecialChapter())
    }
}
