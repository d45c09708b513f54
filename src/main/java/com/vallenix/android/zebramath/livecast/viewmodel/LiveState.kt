package com.vallenix.android.zebramath.livecast.viewmodel

/**
 * The status of the live broadcast.
 */
enum class LiveState {
    /**
     * Init is the starting liveState of LivePlayerState.
     */
    Init,
    Polling,
    SocketConnected,
    RoomClosed
}
