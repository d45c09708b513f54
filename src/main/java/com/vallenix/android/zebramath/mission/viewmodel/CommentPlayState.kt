/*
 * Enumerates the playback phases of a comment video; None is the default phase.
 */
package com.vallenix.android.zebramath.mission.viewmodel

enum class CommentPlayState {
    Loading,
    Ready,
    Playing,
    Paused,
    Complete,
    Error,
    None,
}
