/*
 * Sorts elements of any type T by the time offset of their webApp, smallest first.
 */
package com.vallenix.android.zebramath.mission.fragment

import com.vallenix.android.zebramath.mission.data.ChapterContent

import java.util.Comparator

class ChapterContentTimeComparator<T> : Comparator<T> {
    override fun compare(chapterContentA: T, chapterContentB: T): Int {
        // Any element that is not a ChapterContent throws ClassCastException, and a null webApp
        // throws NullPointerException.
        return compareValues((chapterContentA as ChapterContent).webApp!!.timeOffset, (chapterContentB as ChapterContent).webApp!!.timeOffset)
    }
}
