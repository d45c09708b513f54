package unnamed

import android.util.TypedValue
import android.widget.TextView

/**
 * Writes a point total as text, with fixed labels from 100000 up; 10000 to 99999 use 13dp and
 * every other value uses 15dp.
 */
fun TextView.setFormattedPoints(points: Int) {
    text = when {
        points <= 99999 -> points.toString()
        points == 100000 -> "10万"
        else -> "10万+"
    }
    setTextSize(TypedValue.COMPLEX_UNIT_DIP, if (points in 10000..99999) 13f else 15f)
}
