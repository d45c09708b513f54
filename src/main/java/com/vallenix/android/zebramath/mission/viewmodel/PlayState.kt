/*
 * Six phases of play, from Loading through Paused to Complete or Error.
 */
package com.vallenix.android.zebramath.mission.viewmodel

enum class PlayState {
    Loading,
    Ready,
    Playing,
    Paused,
    Complete,
    Error
}
