package unnamed

import com.vallenix.android.zebramath.lesson2.lesson.data.Section

open class SectionsCallback : ApiCallback<List<Section>>() {

    override fun onLoaded(list: List<Section>?) {
        super.onLoaded(list)
        // A null list skips the walk, while super.onLoaded still runs first.
        if (list != null) {
            // walks every lesson of every section without further work
            for (section in list) {
                for (lesson in section.lessons) {
                }
            }
        }
    }

    override fun onUpdated(t: List<Section>) {
        // Unlike onLoaded, the list is non-null here, so the walk always runs.
        super.onUpdated(t)
        // walks every lesson of every section without further work
        for (section in t) {
            for (lesson in section.lessons) {
            }
        }
    }
}
