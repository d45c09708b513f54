/*
 * Holds the mission list's MvRx state and changes it only through reducers, most of them run by
 * execute on each Loading, Success or Fail emission. Paging starts in fetchNextPage, which first
 * checks the server's minimum client version, and continues in realFetchNextPage, which asks for
 * 20 missions after a cursor made from the last mission's id and date. Single missions are
 * refetched when an id arrives on IntEventBus, and every 30 seconds for each pending id until
 * removeFinishedMission drops it. Stored missions and today's visited ids are read on an io thread
 * through the two Callable classes.
 */
package com.vallenix.android.zebramath.mission.viewmodel

import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MvRxViewModelFactory
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.ViewModelContext
import com.vallenix.android.mvrx.CoroutineMvRxViewModel
import com.vallenix.android.zebramath.mission.api.MissionApi
import com.vallenix.android.zebramath.mission.data.Mission
import com.vallenix.android.zebramath.storage.AppDatabase
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import unnamed.ArgsDelegates
import unnamed.BatchUpdateTask
import unnamed.DailyRecord
import unnamed.DateUtils2
import unnamed.DeviceUtils
import unnamed.IntEventBus
import unnamed.MissionCache
import unnamed.MissionRecord
import unnamed.ServerTime
import unnamed.UserManager
import unnamed.VersionComparator

class MissionViewModel(
    initialState: MissionState,
    internal val db: AppDatabase
) : CoroutineMvRxViewModel<MissionState>(initialState) {

    /**
     * The set is replaced on each add or remove, never mutated in place, and only
     * refreshMissionIds reads it.
     */
    private var pendingMissionIds: Set<Int> = emptySet<Int>()

    init {
        // Each id posted to IntEventBus triggers fetchMission on the main thread; disposeOnClear
        // ends the subscription when the view model is cleared.
        disposeOnClear(IntEventBus.subject.observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = { missionId -> fetchMission(missionId) }))
        // Refresh the pending missions every 30 seconds.
        launch {
            // The loop has no exit of its own; it stops only when the coroutine is cancelled,
            // because delay is a cancellation point.
            while (true) {
                delay(30 * 1000)
                refreshMissionIds()
            }
        }
    }

    companion object : MvRxViewModelFactory<MissionViewModel, MissionState> {
        @JvmStatic
        override fun create(viewModelContext: ViewModelContext, state: MissionState): MissionViewModel? {
            // Resolved lazily from the activity's Koin container, on the read in the next line.
            val db: AppDatabase by viewModelContext.activity.inject()
            return MissionViewModel(state, db)
        }
    }

    fun refresh() {
        fetchNextPage(refresh = true)
    }

    /**
     * checkDataChange makes a quiet poll: it raises no loading flag, drops version-check failures,
     * and applies the page only if that page's last mission differs from the current one.
     */
    fun fetchNextPage(refresh: Boolean = false, checkDataChange: Boolean = false) {
        withState {
            // A call made while a version check is Loading is dropped, and its refresh flag is
            // lost with it.
            if (it.minVersionRequest is Loading ) {
                return@withState
            }
            MissionApi.service.getMinVersion()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .execute {
                    when (it) {
                        is Success -> {
                            val currentVersion = DeviceUtils.getVersionName()
                            val minVersion = it()?.version
                            if (minVersion != null) {
                                // If the installed version is below the minimum, needUpgradeClient
                                // is set and no page is fetched.
                                if (VersionComparator.compareVersions(currentVersion, minVersion) < 0) {
                                    copy(minVersionRequest = it, needUpgradeClient = true)
                                } else {
                                    realFetchNextPage(refresh = refresh, checkDataChange = checkDataChange)
                                    copy(minVersionRequest = it, needUpgradeClient = false)
                                }
                            } else {
                                // A null minimum version fetches no page, but the response is still
                                // stored in minVersionRequest.
                                copy(minVersionRequest = it)
                            }
                        }
                        is Fail -> {
                            // Resetting to Uninitialized keeps a failed background check out of
                            // state.
                            if (checkDataChange) {
                                // Ignore the error while only checking for data changes.
                                copy(minVersionRequest = Uninitialized)
                            } else {
                                copy(minVersionRequest = it)
                            }
                        }
                        else ->
                            copy(minVersionRequest = it)
                    }
                }
        }
    }

    /**
     * The call is dropped while a page request is Loading, or when it would append after noMore
     * was set.
     */
    private fun realFetchNextPage(refresh: Boolean, checkDataChange: Boolean) {
        withState {
            if (it.request is Loading) {
                return@withState
            }
            if (refresh == false && it.noMore) {
                return@withState
            }
            // Appending uses the last mission as the cursor: for example, a list ending at id 57
            // sends cursorId 57 with that mission's date. A refresh or an empty list sends 0 and
            // 0, which is the first-page case.
            val (cursorId, date) = if (refresh == false && it.missions.isNotEmpty()) {
                it.missions.last().id to it.missions.last().date
            } else {
                0 to 0
            }
            // Only a visible first-page load raises loadingFirstPage; the reducer below clears it
            // once the request leaves Loading.
            if (cursorId == 0 && checkDataChange == false) {
                setState({
                    copy(loadingFirstPage = true)
                })
            }
            // The list size at request time, handed to mergeMissions together with the new page.
            val requestAt = it.missions.size
            MissionApi.service.getMissions(cursorId = cursorId, cursorDate = date, limit = 20)
                .subscribeOn(Schedulers.io())
                .execute {
                    // A data-change check leaves state untouched on Loading, on Fail, or when the
                    // page's last mission equals (==) the current last one.
                    if (checkDataChange) {
                        if (it !is Success) {
                            return@execute this
                        }
                        if ((it() ?: listOf()).lastOrNull() == this.missions.lastOrNull()) {
                            // Same last mission as before: nothing has changed.
                            return@execute this
                        }
                    }
                    val newMissions = if (it is Success) {
                        it()?.forEach { MissionCache.addMission((it)) }
                        // A first page replaces the list. If a user is signed in, the page is also
                        // written in one transaction as MissionRecords under that user's id.
                        if (cursorId == 0) {
                            val loadedMissions = it() ?: listOf()
                            if (UserManager.hasUser()) {
                                val userId = UserManager.getUserId()
                                val records = loadedMissions.map { mission ->
                                    MissionRecord(mission.id, userId, mission)
                                }
                                db.runInTransaction(BatchUpdateTask(db, userId, records))
                            }
                            it()?: listOf()
                        } else {
                            ArgsDelegates.mergeMissions(
                                this.missions, it(), requestAt
                            )
                        }
                    } else {
                        this.missions
                    }
                    // Fewer than 20 results ends paging: for example, 13 missions set noMore. A
                    // full page of 20, Loading or Fail leaves it false.
                    val noMore = if (it is Success) {
                        (it()?.size ?: 0) < 20
                    } else {
                        false
                    }
                    copy(
                        request = it,
                        missions = newMissions,
                        loadingFirstPage = it is Loading && loadingFirstPage,
                        noMore = noMore
                    )
                }

        }
    }

    /**
     * cacheRequest records the status of every emission, while the list itself is filled only
     * under LoadCachedMissionsReducer's empty-list rule.
     */
    fun loadCachedMissions() {
        Observable.fromCallable(CachedMissionsCall(this))
            .subscribeOn(Schedulers.io())
            .execute { LoadCachedMissionsReducer(this, it).copy(cacheRequest = it) }
    }

    /**
     * The Loading emission resets visitedMissionIds to an empty set until the read succeeds.
     */
    fun loadVisitedMissionIds() {
        Observable.fromCallable(VisitedMissionIdsCall(this))
            .subscribeOn(Schedulers.io())
            .execute { LoadVisitedMissionIdsReducer(this, it) }
    }

    fun clearMissions() = setState(ClearMissionsReducer)

    fun addPendingMissionId(id: Int) {
        pendingMissionIds = pendingMissionIds.plus(id)
    }

    fun removePendingMissionId(id: Int) {
        pendingMissionIds = pendingMissionIds.minus(id)
    }

    /**
     * On Success the mission is added to MissionCache and replaces any list entry with the same
     * id; for example, fetching id 7 swaps only the entry with id 7. A mission not already in the
     * list is not added. Fail or a null value calls onFailed.
     */
    fun fetchMission(id: Int, onSuccess: (mission: Mission) -> Unit = {}, onFailed: () -> Unit = {}) {
        // Makes onSuccess run at most once per call, however often the reducer is invoked.
        var onSuccessCalled = false
        MissionApi.service.getMission(missionId = id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .execute {
                val newMission = it()
                if (it is Success) {
                    if (newMission == null) {
                        onFailed()
                        return@execute this
                    }
                    MissionCache.addMission(newMission)
                    if (!onSuccessCalled) {
                        onSuccess(newMission)
                        onSuccessCalled = true
                    }
                    val newMissions = this.missions.map {
                        if (it.id == newMission.id) {
                            newMission
                        } else it
                    }
                    copy(missions = newMissions)
                } else if (it is Fail) {
                    onFailed()
                    this
                } else {
                    this
                }
            }
    }

    /**
     * Each pending id gets its own request, and a successful result may remove that id from the
     * set.
     */
    private fun refreshMissionIds() {
        pendingMissionIds.forEach { id ->
            fetchMission(id, onSuccess = { removeFinishedMission(it) })
        }
    }

    /**
     * TV live missions leave the pending set at liveStatus 4 or 5, and parent live missions at 3
     * or 4; every other type and status stays pending.
     */
    private fun removeFinishedMission(mission: Mission) {
        if (mission.type == Mission.TYPE_TV_LIVE) {
            when (mission.liveStatus) {
                4, 5 ->
                    removePendingMissionId(mission.id)
            }
        } else if (mission.type == Mission.TYPE_PARENT_LIVE) {
            when (mission.liveStatus) {
                3, 4 ->
                    removePendingMissionId(mission.id)
            }
        }
    }

    /**
     * Updates state first, then writes today's DailyRecord on the calling thread, with the day
     * taken from server time. Database exceptions are caught and dropped, so the state change
     * stays in place.
     */
    fun markVisited(missionId: Int) {
        setState({
            copy(visitedMissionIds = this.visitedMissionIds.plus(missionId))
        })
        val todayId = DateUtils2.dateIntFromMillis(ServerTime.getInstance().serverTime)
        try {
            val dao = db.dailyRecordDao()
            dao.insert(DailyRecord(missionId, todayId))
            dao.deleteRecords(todayId)
        } catch (e: Throwable) {
        }
    }
}
