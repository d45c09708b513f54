/*
 * Loads a small-class room for the cover screen, first from a per-user cache in the local database
 * and then from the network. It then polls the network every ten seconds while the room still
 * needs refreshing. Each successful response replaces the room in state. The cache lambda writes
 * that room back as JSON, and the room subscription checks it to decide when to stop polling.
 */
package com.vallenix.android.zebramath.livecast.viewmodel

import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.Success
import com.vallenix.android.mvrx.CoroutineMvRxViewModel
import com.vallenix.android.zebramath.livecast.api.LivecastApi
import com.vallenix.android.zebramath.storage.AppDatabase
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.standalone.KoinComponent
import org.koin.standalone.inject
import com.vallenix.android.zebramath.livecast.data.SmallClassRoom
import unnamed.JsonUtils
import unnamed.Pref
import unnamed.UserSession

class MathLiveCoverViewModel(initialState: MathCoverState) :
        CoroutineMvRxViewModel<MathCoverState>(initialState), KoinComponent {
    private val db: AppDatabase by inject()
    // Re-fetches the room every 10 seconds until it no longer needs refreshing
    private val refreshJob: Job = launch {
        while (true) {
            delay(10_000)
            fetchData()
        }
    }

    init {
        // Cancelling cannot be undone: once any room arrives that no longer needs refreshing,
        // including one restored from the cache, polling does not restart.
        selectSubscribe(MathCoverState::room) {
            if (it != null && !it.needsRefresh) {
                refreshJob.cancel()
            }
        }

        // If there is no cached entry, room stays null until the network answers.
        val room = db.prefDao.get(cacheKey(initialState.roomId))?.let { JsonUtils.fromJson(it, SmallClassRoom::class.java) }
        setState { copy(room = room) }
        setCache(MathCoverState::room, room) {
            if (it != null) {
                // The key is built from the room's own id and the current user, e.g. room 7 for
                // user 42 is stored as "smallClassRoom/7/42".
                db.prefDao.upsert(Pref(cacheKey(it.id), JsonUtils.toJson(it)))
            }
        }

        fetchData()
    }

    fun fetchData() {
        withState { state ->
            if (state.request is Loading) {
                return@withState
            }
            val request = LivecastApi.mathRoomService.getRoom(missionId = state.missionId)
                    .subscribeOn(Schedulers.io())
            execute(request) {
                if (it is Success) {
                    copy(request = it, room = it())
                } else {
                    copy(request = it)
                }
            }
        }
    }

    /** The small-class room a user last saw, kept in the app's key-value store. */
    private fun cacheKey(roomId: Int) = "smallClassRoom/$roomId/${UserSession.instance.userId}"
}
