package com.vallenix.android.zebramath.exhibit

import android.content.Context
import android.graphics.Bitmap
import com.tencent.rtmp.TXLivePlayer
import com.tencent.rtmp.TXVodPlayer

/** The Tencent vod player of the exhibit screens, with a snapshot listener of its own and stop. */
class ZebraVodPlayer(context: Context?) : TXVodPlayer(context) {

    interface SnapshotListener {
        fun onSnapshot(bitmap: Bitmap?)
    }

    fun takeSnapshot(listener: SnapshotListener) {
        snapshot(TXLivePlayer.ITXSnapshotListener { bitmap -> listener.onSnapshot(bitmap) })
    }

    /** Stops playback and clears the last frame. */
    fun stop() {
        stopPlay(true)
    }

    /** Stops playback when the screen goes. */
    fun stopPlayback() {
        stopPlay(true)
    }

    /** Seeks to a position in milliseconds; null stays where it is. */
    fun seekTo(positionMs: Float?) {
        if (positionMs == null) return
        seek(positionMs / 1000f)
    }

    /** Plays the url from the start; with autoPlay false it loads and waits for resume. */
    fun playUrl(url: String?, autoPlay: Boolean) {
        if (url == null) return
        setAutoPlay(autoPlay)
        startPlay(url)
    }
}
