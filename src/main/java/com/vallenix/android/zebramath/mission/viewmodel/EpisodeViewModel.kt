/*
 * Holds the state of one mission's episode screen and keeps it in step with the local database,
 * the network and a resource downloader. On construction it loads the cached episode, may start a
 * background refresh, registers itself in a per-mission map, and watches fetchRequest and allExist
 * so that a fetched episode lacking resources starts a download. Each episode placed in state that
 * differs from the cached one is upserted into the database. Download progress and completion flow
 * back through setState, while the chapter and webapp setters rewrite finished flags in the
 * episode copy held in state.
 */
package com.vallenix.android.zebramath.mission.viewmodel

import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MvRxViewModelFactory
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.ViewModelContext
import com.vallenix.android.mvrx.MvRxViewModel
import com.vallenix.android.zebramath.mission.api.MissionApi
import com.vallenix.android.zebramath.mission.data.Chapter
import com.vallenix.android.zebramath.mission.data.Episode
import com.vallenix.android.zebramath.mission.data.Report
import com.vallenix.android.zebramath.storage.AppDatabase
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.lang.ref.WeakReference
import kotlin.reflect.KProperty1
import org.koin.android.ext.android.inject
import unnamed.ApiClient
import unnamed.EpisodeRecord
import unnamed.EpisodeUtils
import unnamed.Logger3
import unnamed.MainThreadPoster
import unnamed.MissionCache
import unnamed.ResourceCaches
import unnamed.ResourceDownloader
import unnamed.ToastUtils
import unnamed.UserSession
import unnamed.getCachedEpisode

class EpisodeViewModel(
    initialState: EpisodeState,
    private val db: AppDatabase
) : MvRxViewModel<EpisodeState>(initialState) {

    /**
     * Disposable of the background refresh started by fetchLatestEpisode.
     */
    private var subscription: Disposable? = null
    /**
     * Current downloader; startDownload and the init subscription check isRunning so a model never
     * starts a second one while one runs.
     */
    private var downloader: ResourceDownloader? = null

    /**
     * initCache is queued first so the episode and allExist it sets are in state when
     * fetchLatestEpisode reads them.
     */
    init {
        initCache()
        fetchLatestEpisode()

        withState { state ->
            registerModel(state.missionId, this)
        }

        // Start downloading resources once a fetched episode is missing some of them
        selectSubscribe(EpisodeState::fetchRequest, EpisodeState::allExist) { request, allExist ->
            if (request is Success && !allExist && downloader?.isRunning() != true) {
                // Progress is reset to 0 and isDownloading raised before the download begins, so
                // the screen shows a fresh bar.
                setDownloadState(true, 0.0f)
                startDownload()
            }
        }
    }

    /**
     * Leaves state untouched when the mission is not in MissionCache, so cacheLoaded stays false.
     * Progress is 0 when there is no cached episode and 1 when a cached one is complete.
     */
    private fun initCache() = withState { state ->
        val mission = MissionCache.getMission(state.missionId) ?: return@withState
        val cached = db.getCachedEpisode(mission.episodeId)
        val allExist = EpisodeUtils.hasAllResourcesLoaded(cached)
        setState {
            if (allExist) {
                copy(
                    cacheLoaded = true, episode = cached, allExist = true,
                    progress = if (cached == null) 0.0f else 1.0f
                )
            } else {
                copy(cacheLoaded = true, episode = cached, allExist = false)
            }
        }
        // Persist every newer episode into the local database
        subscribeOnChange(EpisodeState::episode, cached) { episode ->
            if (episode != null) {
                db.episodeDao().upsert(EpisodeRecord(episode.id, UserSession.userId, episode))
            }
        }
    }

    /**
     * Refreshes only when a complete cached episode is shown, it is not a legacy bridge episode
     * and no update is loading. The result goes into updateRequest, not episode, so the displayed
     * episode is not swapped.
     */
    private fun fetchLatestEpisode() = withState { state ->
        val canProceed = state.updateRequest !is Loading &&
                state.episode != null && state.allExist && !EpisodeUtils.isLegacyJsBridge(state.episode)

        if (canProceed) {
            val mission = MissionCache.getMission(state.missionId) ?: return@withState

            subscription = MissionApi.missionService.getEpisode(missionId = state.missionId, episodeId = mission.episodeId)
                .subscribeOn(Schedulers.io())
                .execute { requestState ->
                    if (requestState is Success) {
                        // An upgrade-required response only raises the flag and leaves
                        // updateRequest as it was; a legacy-bridge response leaves state
                        // unchanged.
                        if (EpisodeUtils.needUpgradeClient(requestState.invoke())) {
                            return@execute copy(needUpgradeClient = true)
                        }
                        if (EpisodeUtils.isLegacyJsBridge(requestState.invoke())) {
                            return@execute this
                        }
                    }
                    copy(updateRequest = requestState)
                }
        }
    }

    /**
     * Ignored while a fetch is loading. Loading and failure states only update fetchRequest and
     * keep the current episode.
     */
    fun fetchEpisode() = withState { state ->
        if (state.fetchRequest is Loading) return@withState
        val mission = MissionCache.getMission(state.missionId) ?: return@withState

        MissionApi.missionService.getEpisode(missionId = state.missionId, episodeId = mission.episodeId)
            .subscribeOn(Schedulers.io())
            .execute { requestState ->
                if (requestState is Success) {
                    val episode = requestState.invoke()
                    when {
                        // On an upgrade-required response, episode stays as it was and
                        // fetchRequest is cleared, so no download starts.
                        EpisodeUtils.needUpgradeClient(episode) -> copy(needUpgradeClient = true, fetchRequest = Uninitialized)
                        // A complete episode sets allExist true, so the init subscription does not
                        // download; in the else branch allExist is false with a Success, which
                        // triggers it.
                        EpisodeUtils.hasAllResourcesLoaded(episode) -> copy(
                            episode = episode, fetchRequest = requestState, allExist = true,
                            isDownloading = false, progress = 1.0f
                        )
                        else -> copy(episode = episode, fetchRequest = requestState, allExist = false)
                    }
                } else {
                    copy(fetchRequest = requestState)
                }
            }
    }

    override fun onCleared() {
        super.onCleared()
        withState { state -> removeModel(state.missionId) }
    }

    /**
     * When resources are missing it marks the download as running at progress 0 and starts it
     * directly instead of waiting for the init subscription.
     */
    fun updateEpisode(episode: Episode, allExist: Boolean) = setState {
        copy(episode = episode, allExist = allExist, isDownloading = !allExist, progress = if (allExist) 1.0f else 0.0f)
    }.apply {
        if (!allExist) {
            startDownload()
        }
    }

    private fun startDownload() = withState { state ->
        val download = downloader
        if (download != null && download.isRunning()) return@withState
        val episode = state.episode ?: return@withState

        // A null chapter list or resource list counts as empty; duplicates are dropped, so
        // chapters [a, b] and [b, c] give [a, b, c].
        val resources = episode.chapterList?.flatMap { it.resourceList ?: emptyList() }?.distinct()
        if (resources.isNullOrEmpty()) {
            setIsDownloading(false)
            return@withState
        }
        // On success progress shows 1.0 at once and allExist follows 1000 ms later on the main
        // thread. Progress is the mean fraction over all entries, with unknown totals counting as
        // 0: entries at 50%, 100% and unknown give (0.5 + 1.0) / 3 = 0.5.
        downloader = ResourceDownloader(
            resources = resources,
            cacheStorage = ResourceCaches.getResourceCacheStorage(),
            client = ApiClient.getHttpClient(),
            onSuccess = {
                setDownloadState(false, 1.0f)
                MainThreadPoster.postToMainDelayed(1000) {
                    setAllExist(true)
                }
            },
            onError = {
                ToastUtils.showBottomToast("下载出错了")
                setIsDownloading(false)
            },
            onProgress = { progresses ->
                val loaded = progresses.filter { it.totalBytes() > 0L }
                    .map { it.downloadedBytes / it.totalBytes().toFloat() }
                val ratio = loaded.sum() / progresses.size
                setProgress(ratio)
            }
        ).also { it.start() }
    }

    fun setProgress(progress: Float) = setState {
        copy(progress = progress)
    }

    /**
     * Returns the same state, so nothing changes, when the index is out of range or the chapter is
     * already finished; otherwise only that chapter is replaced.
     */
    fun setChapterFinished(chapterIndex: Int) = setState {
        val episode = episode ?: return@setState this
        val chapterList = episode.chapterList ?: return@setState this
        if (chapterIndex < 0 || chapterList.size <= chapterIndex ||
            chapterList[chapterIndex].finished
        ) {
            return@setState this
        }
        copy(
            episode = episode.copy(chapterList = updateListElement(
                chapterList, chapterIndex
            ) { it.copy(finished = true) })
        )
    }

    /**
     * Skips the update when the first content whose webapp has this id is already finished.
     */
    fun setWebappFinished(chapterIndex: Int, webappId: Int) = setState {
        val episode = episode ?: return@setState this
        val chapterList = episode.chapterList ?: return@setState this
        if (chapterIndex < 0 || chapterList.size <= chapterIndex) {
            return@setState this
        }
        val chapter = chapterList[chapterIndex]
        if (chapter.contentList?.firstOrNull { it.webApp?.id == webappId }?.webApp?.finished == true) {
            return@setState this
        }
        // Marks every content in the chapter whose webapp id matches, not just the first.
        val contentList = chapter.contentList?.map { content ->
            val webApp = content.webApp
            if (webApp != null && webApp.id == webappId) {
                content.copy(webApp = webApp.copy(finished = true))
            } else {
                content
            }
        }
        // Chapters are matched by id, so any chapter sharing the target's id also receives the new
        // content list.
        val chapters = chapterList.map {
            if (it.id == chapter.id) it.copy(contentList = contentList) else it
        }
        copy(episode = episode.copy(chapterList = chapters))
    }

    /**
     * A null chapter sends nothing. Errors are only logged and the subscription is not kept, so
     * the request cannot be cancelled from here.
     */
    fun postChapterFinish(missionId: Int, chapter: Chapter?) {
        chapter?.let {
            MissionApi.missionService.postMissionFinish(
                missionId = missionId, report = Report(it.id, it.chapterType, true)
            )
                .subscribeOn(Schedulers.io())
                .subscribe({}, { Logger3.error("postChapter", it) })
        }
    }

    fun resetAnimationPosition() = setState {
        val episode = episode ?: return@setState this
        val chapterList = episode.chapterList ?: return@setState this
        // The first chapter that is unfinished and not of type 4, or -1 when there is none, which
        // is the same value resetAnimation sets.
        val position = chapterList.indexOfFirst { !it.finished && it.chapterType != 4 }
        copy(animationPosition = position)
    }

    fun resetAnimation() = setState {
        copy(animationPosition = -1)
    }

    fun setNeedUpgradeClientState(needUpgrade: Boolean) = setState {
        copy(needUpgradeClient = needUpgrade)
    }

    /** Calls subscriber with each value of prop that differs from the one it started at. */
    private fun <A> subscribeOnChange(prop: KProperty1<EpisodeState, A>, initial: A, subscriber: (A) -> Unit) =
        selectSubscribe(prop) { if (it != initial) subscriber(it) }

    private fun setDownloadState(isDownloading: Boolean, progress: Float) =
        setState { copy(isDownloading = isDownloading, progress = progress) }

    private fun setIsDownloading(value: Boolean) =
        setState { copy(isDownloading = value) }

    private fun setAllExist(value: Boolean) =
        setState { copy(allExist = value) }

    companion object : MvRxViewModelFactory<EpisodeViewModel, EpisodeState> {
        /**
         * Weak references keep the map from holding models alive; getModel returns null once a
         * model has been collected or removed in onCleared.
         */
        private val models = mutableMapOf<Int, WeakReference<EpisodeViewModel>>()

        @JvmStatic
        override fun create(viewModelContext: ViewModelContext, state: EpisodeState): EpisodeViewModel? {
            // The database is resolved from the activity's Koin scope when it is read on the next
            // line.
            val db: AppDatabase by viewModelContext.activity.inject()
            return EpisodeViewModel(state, db)
        }

        private fun registerModel(missionId: Int, model: EpisodeViewModel) {
            models[missionId] = WeakReference(model)
        }

        fun getModel(missionId: Int) = models[missionId]?.get()

        fun removeModel(missionId: Int) {
            models.remove(missionId)
        }

        /**
         * Works on a copy, so the input list stays unchanged; callers check the index first.
         */
        private fun <T> updateListElement(
            list: List<T>,
            index: Int,
            updater: (T) -> T,
        ): List<T> {
            val result = list.toMutableList()
            result[index] = updater(list[index])
            return result
        }
    }
}
