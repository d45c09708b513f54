/*
 * Returns the same list instance typed as List<Section>, without copying.
 */
package unnamed

import com.vallenix.android.zebramath.lesson2.lesson.data.Section

fun <T : Section> List<T>.asSectionList(): List<Section> {
    return this as List<Section>
}
