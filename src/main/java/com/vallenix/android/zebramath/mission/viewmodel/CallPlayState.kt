/*
 * Stages held in CallState.playState, which starts at Loading.
 */
package com.vallenix.android.zebramath.mission.viewmodel

enum class CallPlayState {
    Loading,
    Ready,
    Playing,
    Paused,
    Complete,
    Error
}
