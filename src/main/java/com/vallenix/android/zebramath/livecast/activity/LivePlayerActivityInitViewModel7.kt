/*
 * Reacts to each new LiveState for the activity in two independent passes. The first chooses the
 * pre-live or media action, and the second handles connection and room-closing events.
 */
package com.vallenix.android.zebramath.livecast.activity

import com.vallenix.android.zebramath.livecast.viewmodel.LiveState
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

internal class LivePlayerActivityInitViewModel7(
        private val outerThis: LivePlayerActivity) : Lambda(1), Function1<LiveState, Unit> {

    override fun invoke(liveState: LiveState) {
        // Every state other than Init and Polling releases the media player, so SocketConnected
        // and RoomClosed also release it before the second pass runs.
        when (liveState) {
            //等待页
            LiveState.Init -> LivePlayerActivity.showPreLive(outerThis)
            //轮询页
            LiveState.Polling -> LivePlayerActivity.startPreLiveMusic(outerThis)
            //播放页
            else -> LivePlayerActivity.releaseMediaPlayerOf(outerThis)
        }

        // There is no else branch, so states other than these two do nothing in this pass.
        when (liveState) {
            //socket 连接上了
            LiveState.SocketConnected -> LivePlayerActivity.onWebSocketConnected(outerThis)
            //房间关闭了
            LiveState.RoomClosed -> LivePlayerActivity.onRoomClosed(outerThis)
        }
    }
}
