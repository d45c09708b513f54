/*
 * Starts each MediaPlayer it is registered on as soon as preparation completes.
 */
package com.vallenix.android.zebramath.livecast.activity

import android.media.MediaPlayer

internal object MusicPreparedListener : MediaPlayer.OnPreparedListener {

    override fun onPrepared(mp: MediaPlayer) {
        mp.start()
    }
}
