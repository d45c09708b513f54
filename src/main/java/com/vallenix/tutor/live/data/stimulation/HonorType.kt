/*
 * Pairs each honor's integer code with a drawable icon; UNKNOWN holds code 0 and icon 0 and is the
 * fallback for unmatched codes.
 */
package com.vallenix.tutor.live.data.stimulation

import unnamed.R

enum class HonorType(
    val value: Int = 0,
    val iconResId: Int = 0
) {
    UNKNOWN(0, 0),
    NIUBILITY(1, R.drawable.live_icon_niubility),
    CHAMPION(2, R.drawable.live_keynote_icon_champion),
    RUNNER_UP(3, R.drawable.live_keynote_icon_runner_up),
    THIRD_PLACE(4, R.drawable.live_keynote_icon_third_place);

    companion object
}
