package unnamed

import com.vallenix.android.zebramath.mission.data.ChapterContent

class ChapterContentTimeComparator : Comparator<ChapterContent> {
    override fun compare(p0: ChapterContent, p1: ChapterContent): Int {
        // Sorts in ascending timeOffset order, and throws NullPointerException if either item's
        // webApp is null.
        return p0.webApp!!.timeOffset.compareTo(p1.webApp!!.timeOffset)
    }


}
