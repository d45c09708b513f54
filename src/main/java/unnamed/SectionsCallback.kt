package unnamed

import com.vallenix.android.zebramath.lesson2.lesson.data.Section

open class SectionsCallback : ApiCallback2<@JvmSuppressWildcards List<Section>>() {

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
        onSectionsLoaded(list)
    }

    override fun onUpdated(t: List<Section>) {
        // Unlike onLoaded, the list is non-null here, so the walk always runs.
        super.onUpdated(t)
        // walks every lesson of every section without further work
        for (section in t) {
            for (lesson in section.lessons) {
            }
        }
        onSectionsUpdated(t)
    }

    /** Fresh sections from the server: where callers store them. */
    open fun onSectionsUpdated(sections: List<Section>) {
    }

    /** The request answered (null without sections), after onSectionsUpdated. */
    open fun onSectionsLoaded(sections: List<Section>?) {
    }
}
