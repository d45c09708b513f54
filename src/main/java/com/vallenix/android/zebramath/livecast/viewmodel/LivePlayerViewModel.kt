/*
 * Drives the live player screen's state. It shows a cached room at once, fetches a fresh room for
 * the mission, and then loads quiz resources for that room. When the quiz is ready, a room with
 * status 2 connects straight to the room socket through LiveRoomManager. Any other status starts a
 * one-second poll that connects once the status reaches 2. Callbacks from LiveResourceLoader and
 * LiveRoomManager feed back into LivePlayerState through setState, and UI actions change the
 * quality and the quality menu.
 */
package com.vallenix.android.zebramath.livecast.viewmodel

import com.airbnb.mvrx.MvRxViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.vallenix.android.mvrx.CoroutineMvRxViewModel
import com.vallenix.android.zebramath.livecast.activity.LivePlayerActivity
import com.vallenix.android.zebramath.livecast.api.LivecastApi
import com.vallenix.android.zebramath.livecast.data.Quiz
import com.vallenix.android.zebramath.livecast.data.Room
import com.vallenix.android.zebramath.livecast.manager.LiveRoomManager
import com.vallenix.android.zebramath.storage.AppDatabase
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import unnamed.LiveResourceLoader
import unnamed.MainThreadPoster
import unnamed.getRoom
import unnamed.saveRoom

class LivePlayerViewModel(
        initialState: LivePlayerState,
        private val db: AppDatabase,
        private val liveResourceHelper: LiveResourceLoader,
        private val liveRoomManager: LiveRoomManager
) : CoroutineMvRxViewModel<LivePlayerState>(initialState) {

    /**
     * The cached room appears before any network call, and the fetch below replaces it and
     * refreshes the cache.
     */
    init {
        db.getRoom(initialState.roomId)?.let{ setRoom(it) }

        withState {
            launch {
                try {
                    fetchRoom(it)
                } catch (e: Throwable) {
                    addMessage("获取房间信息失败")
                    // Without a fetched room, no loader listener is set and no data is fetched, so
                    // the screen stays on the cached room with an error message.
                    return@launch
                }
                // The listener is set before fetchData is called, so callbacks fired during the
                // fetch reach it.
                liveResourceHelper.listener = object : LiveResourceLoader.FetchListener {
                    override fun onQuizReady(quiz: Quiz?) {
                        setState { copy(quiz = quiz) }
                        // Reads the state after the quiz update to choose between connecting now
                        // and polling; a null room also goes to polling, which fetches by
                        // missionId.
                        withState {
                            val room = it.room
                            if (room != null && room.status == 2) {
                                connectWebSocket()
                            } else {
                                setState { copy(liveState = LiveState.Polling) }
                                pollRoomState(it)
                            }
                        }
                    }

                    override fun onStatus(msg: String) {
                        addMessage(msg)
                    }
                }
                // Reads the room that fetchRoom just stored; with a null room nothing is fetched.
                withState {
                    it.room?.let { room ->
                        liveResourceHelper.fetchData(it.missionId, room)
                    }
                }
            }
        }
    }

    /**
     * Returns the API room after putting it into state and the database; an API failure propagates
     * to the caller, and both callers catch it.
     */
    private suspend fun fetchRoom(state: LivePlayerState) = LivecastApi.getRoom(state.missionId).also {
        setRoom(it)
        db.saveRoom(it)
    }

    private fun setRoom(room: Room) {
        setState { copy(room = room) }
    }

    /**
     * qualityChanged stays true until resetQualityChanged clears it.
     */
    fun setQuality(quality: Quality) {
        setState {
            copy(
                    quality = quality,
                    qualityChanged = true
            )
        }
    }

    /**
     * Messages pile up in arrival order, and duplicates are kept.
     */
    fun addMessage(message: String) {
        setState {
            copy(
                    messages = messages + message
            )
        }
    }

    fun setQualityMenuVisible(visible: Boolean) {
        setState { copy(qualityMenuVisible = visible) }
    }

    /** The picker's choice: HD or LD, then the picker closes. */
    fun switchQuality(hd: Boolean) {
        setQuality(if (hd) Quality.HD else Quality.LD)
        setQualityMenuVisible(false)
    }

    /** Reports the user's attendance of the room, once playback has begun. */
    suspend fun callRoomRecord(missionId: Int, roomId: Int) {
        LivecastApi.postRoomAttended(missionId, roomId)
    }

    fun resetQualityChanged() {
        setState { copy(qualityChanged = false) }
    }

    /**
     * Does nothing when no room is in state; otherwise the manager is initialised with the current
     * quiz, mission and room before its listener is set.
     */
    private fun connectWebSocket() =
            withState {
                it.room?.let { room ->
                    addMessage("连接数据服务...")
                    liveRoomManager.init(it.quiz, it.missionId, room)

                    liveRoomManager.listener = object : LiveRoomManager.Listener {
                        override fun onEnter() = setState { copy(liveState = LiveState.SocketConnected) }
                        override fun onExit(code: Int) {
                            setState { copy(socketCloseCode = code) }

                            // Code 3101 leads to RoomClosed only when the quiz exists and has at
                            // least one question; otherwise only the close code is recorded.
                            if (code == 3101) {
                                withState {
                                    if (it.quiz?.questionList?.isNullOrEmpty() == false) {
                                        setState { copy(liveState = LiveState.RoomClosed) }
                                    }
                                }
                            }
                        }

                        override fun onReconnecting() = setState { copy(roomClosing = true) }
                        override fun onReconnected() = setState { copy(liveState = LiveState.RoomClosed) }
                        override fun onError(userCount: Int) = setState { copy(userCount = userCount) }
                    }
                }
            }

    /**
     * 每秒轮询一次房间状态，status 为 2 时在主线程连接数据服务
     */
    private fun pollRoomState(state: LivePlayerState): Job = launch {
        while (true) {
            delay(1000)
            // A failed fetch is skipped and retried after the next one-second delay, so the loop
            // ends only on status 2 or when the coroutine is cancelled.
            val room = try {
                fetchRoom(state)
            } catch (e: Throwable) {
                continue
            }
            // Each successful poll also updates state and the cache through fetchRoom.
            if (room.status == 2) {
                MainThreadPoster.postToMain {
                    connectWebSocket()
                }
                return@launch
            }
        }
    }

    companion object : MvRxViewModelFactory<LivePlayerViewModel, LivePlayerState> {
        /**
         * Takes the loader and room manager from LivePlayerActivity and the database from Koin, so
         * the view model shares the activity's instances.
         */
        override fun create(viewModelContext: ViewModelContext, state: LivePlayerState): LivePlayerViewModel? =
                with(viewModelContext.activity<LivePlayerActivity>()) {
                    val db: AppDatabase by inject()
                    LivePlayerViewModel(state, db, liveResourceHelper, liveRoomManager)
                }
    }
}
