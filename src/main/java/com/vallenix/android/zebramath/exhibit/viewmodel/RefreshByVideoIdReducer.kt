/*
 * A reducer function that returns a copy of the detail state with only videoId replaced, keeping
 * the loaded video and flags.
 */
package com.vallenix.android.zebramath.exhibit.viewmodel

internal class RefreshByVideoIdReducer constructor(private val videoId: Long): Function1<ExhibitVideoDetailState, ExhibitVideoDetailState> {
    override fun invoke(state: ExhibitVideoDetailState): ExhibitVideoDetailState {
        return state.copy(
                videoId = videoId
        )
    }
}
