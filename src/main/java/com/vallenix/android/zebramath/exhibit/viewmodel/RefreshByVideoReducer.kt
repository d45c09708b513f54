/*
 * A reducer that swaps the given Video into the detail state, leaving videoId, progress, Async
 * status and the deleted flag unchanged.
 */
package com.vallenix.android.zebramath.exhibit.viewmodel

import com.vallenix.android.zebramath.exhibit.data.Video

class RefreshByVideoReducer constructor(private val video: Video): Function1<ExhibitVideoDetailState, ExhibitVideoDetailState> {
    override fun invoke(state: ExhibitVideoDetailState): ExhibitVideoDetailState {
        return state.copy(
                video = video
        )
    }
}
