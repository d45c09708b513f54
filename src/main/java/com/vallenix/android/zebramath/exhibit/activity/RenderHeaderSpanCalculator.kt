/*
 * Subtracts 60dp per side from the screen width, adds the gap, then integer-divides by count plus
 * gap.
 */
package com.vallenix.android.zebramath.exhibit.activity

import unnamed.DensityUtils
import unnamed.ScreenInfo

object RenderHeaderSpanCalculator : (Int) -> Int {
    override fun invoke(count: Int): Int {
        return (ScreenInfo.width - DensityUtils.dp(60f) * 2 + ScreenInfo.gap) / (count + ScreenInfo.gap)
    }
}
