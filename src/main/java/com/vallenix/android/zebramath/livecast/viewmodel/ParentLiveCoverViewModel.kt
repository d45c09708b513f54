/*
 * Keeps a parent's view of one live class room in MvRx state, combining a locally stored copy with
 * network fetches. On creation it reads any room saved for the room id and current user, publishes
 * it, and passes setCache a block that upserts each non-null room keyed by its id and that user.
 * It then fetches the room by mission id, and a coroutine repeats the fetch every 10 seconds. A
 * subscription on room cancels that polling once a non-null room says it needs no refresh.
 */
package com.vallenix.android.zebramath.livecast.viewmodel

import com.vallenix.android.mvrx.CoroutineMvRxViewModel
import com.vallenix.android.zebramath.livecast.api.LivecastApi
import com.vallenix.android.zebramath.livecast.data.ParentsClassRoom
import com.vallenix.android.zebramath.storage.AppDatabase
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.standalone.KoinComponent
import org.koin.standalone.inject
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import unnamed.ParentRoomEntity
import io.reactivex.schedulers.Schedulers
import com.airbnb.mvrx.Success
import unnamed.UserSession

class ParentLiveCoverViewModel(
        initialState: ParentCoverState
) : CoroutineMvRxViewModel<ParentCoverState>(initialState), KoinComponent {

    private val db by inject<AppDatabase>()
    // Re-fetches the room every 10 seconds until it no longer needs refreshing
    private val refreshJob = launch { while (true) {
        delay(10000)
        fetchData()
    }}

    /**
     * The subscription uses refreshJob, so that property must stay declared above this block,
     * since initializers run in order.
     */
    init {
        selectSubscribe(ParentCoverState::room) {
            if (it != null && !it.needsRefresh) {
                refreshJob.cancel()
            }
        }
        // Null when no row exists for this room and user, so the first state may have no room
        // until the fetch returns.
        val room: ParentsClassRoom? = db.parentRoomDao.findParentRoom(initialState.roomId, UserSession.instance.userId)?.room
        setState {
            copy(room = room)
        }
        setCache(ParentCoverState::room, room) {
            it?.run {
                db.parentRoomDao.upsert(ParentRoomEntity(id, UserSession.instance.userId, this))
            }
        }
        fetchData()
    }

    fun fetchData() = withState {
        // While a request is still loading, this call returns without starting another.
        if (it.request is Loading)
            return@withState
        val request = LivecastApi.parentRoomService.getRoom(missionId = it.missionId)
            .subscribeOn(Schedulers.io())
        // Only a Success replaces room; Loading or Fail just update request, so a failed poll
        // leaves the last room in place.
        execute(request) { room ->
            if (room is Success) {
                copy(
                    request = room,
                    room = room.invoke()
                )
            } else {
                copy(request = room)
            }
        }
    }
}
