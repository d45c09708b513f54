package unnamed

import android.view.View
import android.widget.ImageView
import com.vallenix.android.zebramath.R
import kotlinx.coroutines.delay

/**
 * Toggles which of two screw images is visible twenty times, waiting CourseFragment2.toDuration(2)
 * before each toggle. Both views are looked up again on each pass, so a missing view makes that
 * pass do nothing.
 */
suspend fun animateScrews(fragment: CourseFragment2) {
    repeat(20) {
        delay(CourseFragment2.toDuration(2))
        val screwImage1 = fragment.view?.findViewById<ImageView>(R.id.screwImage1)
        val screwImage2 = fragment.view?.findViewById<ImageView>(R.id.screwImage2)
        if (screwImage1?.visibility != View.VISIBLE) {
            screwImage1?.visibility = View.VISIBLE
            screwImage2?.visibility = View.INVISIBLE
        } else {
            screwImage1?.visibility = View.INVISIBLE
            screwImage2?.visibility = View.VISIBLE
        }
    }
}
