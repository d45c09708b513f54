/*
 * Stateless selector that extracts the video URL from a LivePlayerState, returning null when the
 * state holds none.
 */
package com.vallenix.android.zebramath.livecast.activity

import com.vallenix.android.zebramath.livecast.viewmodel.LivePlayerState
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

internal object LivePlayerActivityStartPlayVideoUrl1 : Lambda(1), Function1<LivePlayerState, String?> {
    override fun invoke(state: LivePlayerState): String? {
        return state.videoUrl
    }
}
