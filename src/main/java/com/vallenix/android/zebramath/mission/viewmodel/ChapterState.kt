/*
 * Common mission and chapter accessors; @Keep stops code shrinking from stripping them.
 */
package com.vallenix.android.zebramath.mission.viewmodel

import android.support.annotation.Keep

@Keep
interface ChapterState {
    val missionId: Int
    val chapterIndex: Int
}
