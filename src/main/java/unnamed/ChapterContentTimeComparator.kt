/*
 * Orders chapter contents by ascending webApp timeOffset.
 */
package unnamed

import com.vallenix.android.zebramath.mission.data.ChapterContent

class ChapterContentTimeComparator : Comparator<ChapterContent> {
    override fun compare(first: ChapterContent, second: ChapterContent): Int {
        // Either item with a null webApp throws here.
        return first.webApp!!.timeOffset.compareTo(second.webApp!!.timeOffset)
    }


}
