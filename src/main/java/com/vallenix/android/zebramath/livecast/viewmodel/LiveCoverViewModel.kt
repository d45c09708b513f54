/*
 * Loads a livecast room for the cover screen. The cached room from the local database is shown
 * first, then the room is fetched from the API and polled every ten seconds. Each room put in
 * state is written back to the database through setCache.
 */
package com.vallenix.android.zebramath.livecast.viewmodel

import com.vallenix.android.mvrx.CoroutineMvRxViewModel
import com.vallenix.android.zebramath.livecast.api.LivecastApi
import com.vallenix.android.zebramath.storage.AppDatabase
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.standalone.KoinComponent
import org.koin.standalone.inject
import io.reactivex.schedulers.Schedulers
import com.airbnb.mvrx.Success
import unnamed.getRoom
import com.airbnb.mvrx.Loading
import unnamed.saveRoom

class LiveCoverViewModel(initialState: CoverState)
    : CoroutineMvRxViewModel<CoverState>(initialState), KoinComponent {

    private val db by inject<AppDatabase>()

    // Reloads the room every 10 seconds until it no longer needs refreshing.
    private val refreshJob = launch {
        while (true) {
            delay(10_000)
            fetchData()
        }
    }

    init {
        // This also fires for the cached room, so polling can stop before any network reload,
        // though the fetch in init still runs.
        selectSubscribe(CoverState::room) { room ->
            room?.let {
                if (!room.needsRefresh) {
                    refreshJob.cancel()
                }
            }
        }

        // Null when no room is cached yet.
        val room = db.getRoom(initialState.roomId)
        setState { copy(room = room) }
        setCache(CoverState::room, room) {
            it?.let {
                db.saveRoom(it)
            }
        }
        fetchData()
    }

    fun fetchData() {
        withState { state ->
            if (state.request is Loading) {
                return@withState
            }
            // The API is queried by missionId only; roomId is used just for the database lookup.
            val roomRequest = LivecastApi.roomService.getRoom(missionId = state.missionId)
                    .subscribeOn(Schedulers.io())
            execute(roomRequest) {
                if (it is Success) {
                    copy(request = it, room = it())
                } else {
                    copy(request = it)
                }
            }
        }
    }
}
