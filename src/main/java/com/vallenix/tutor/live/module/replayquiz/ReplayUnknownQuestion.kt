package com.vallenix.tutor.live.module.replayquiz

/**
 * A question of a type this app does not know: shown, but not answerable.
 */
class ReplayUnknownQuestion : ReplayPageQuestion()
