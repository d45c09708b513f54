package com.vallenix.android.zebramath.livecast.activity

import com.vallenix.android.zebramath.livecast.api.LivecastApi
import kotlinx.coroutines.delay

/**
 * Returns straight away when the live has already ended, so nothing is posted.
 */
internal suspend fun LivePlayerActivity.callRoomRecordOnce() {
    if (isLiveEnded()) {
        return
    }
    // Retries once a second until the attendance is posted and handled
    while (true) {
        try {
            LivecastApi.postRoomAttended(courseId, job)
            // A throw here also causes a repost, since it shares the try.
            releaseMediaPlayer()
            break
        } catch (throwable: Throwable) {
            delay(1000)
        }
    }
}
