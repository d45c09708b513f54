/*
 * Checks that a second start command naming the url already playing does not stop playback.
 * ShadowMediaPlayer is first given media info for the url: a duration of 60000 and a preparation
 * delay of 0. Without it, the shadow player would have no media to prepare. The main looper is
 * idled after each command, so work the service posts runs before the checks.
 */
package com.zensazo.android.common.media.play

import android.content.Intent
import android.os.Looper
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

/** The audio service plays the url its start command names. */
@RunWith(RobolectricTestRunner::class)
class MediaPlayServiceTest {

    @Test
    fun theSameUrlAgainKeepsPlaying() {
        val url = "https://localhost:18443/audio/song.mp3"
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), ShadowMediaPlayer.MediaInfo(60000, 0))
        val service = Robolectric.buildService(MediaPlayService::class.java).create().get()
        // The url travels in the "file.url" extra.
        val command = Intent().putExtra("file.url", url)

        service.onStartCommand(command, 0, 1)
        shadowOf(Looper.getMainLooper()).idle()
        // start is called explicitly once the first command has been processed, and playback must
        // then be running.
        service.start()
        assertTrue(service.isPlaying)

        // The same intent is sent again with a new start id of 2.
        service.onStartCommand(command, 0, 2)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue("still playing", service.isPlaying)
    }
}
