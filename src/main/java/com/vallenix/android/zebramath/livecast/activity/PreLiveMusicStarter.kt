/*
 * Plays looping opening music for a live room when the state's room has a non-empty
 * openingAudioUrl. The player uses the music stream, is prepared asynchronously and is stored in
 * the activity's mediaPlayer.
 */
package com.vallenix.android.zebramath.livecast.activity

import android.media.AudioManager
import android.media.MediaPlayer
import com.vallenix.android.zebramath.livecast.viewmodel.LivePlayerState
import unnamed.Logger3
import java.io.IOException

class PreLiveMusicStarter(private val activity: LivePlayerActivity) : Function1<LivePlayerState, Unit>
{
	override fun invoke(state: LivePlayerState) = with(activity) {
		if (state.room?.openingAudioUrl.isNullOrEmpty()) return@with
		val player = MediaPlayer()
		try
		{
			player.setDataSource(state.room?.openingAudioUrl)
		} catch (e: IOException)
		{
			Logger3.error(player, e)
			// If the source is bad, the player is released at once and mediaPlayer is left
			// unchanged.
			player.release()
			return@with
		}
		player.setAudioStreamType(AudioManager.STREAM_MUSIC)
		player.isLooping = true
		player.prepareAsync()
		player.setOnPreparedListener(MusicPreparedListener)
		mediaPlayer = player
	}
}
