package unnamed

import android.support.v4.app.Fragment
import com.vallenix.android.zebramath.mission.data.Mission
import kotlin.properties.ReadOnlyProperty

object ArgsDelegates {
    /**
     * A later page appended to the missions that were loaded when it was requested (the first requestAt of
     * them); a mission already among those is not added twice.
     */
    @JvmStatic
    fun mergeMissions(missions: List<Mission>, page: List<Mission>?, requestAt: Int): List<Mission> {
        val kept = missions.take(requestAt)
        val ids = kept.map { it.id }.toSet()
        return kept + (page ?: emptyList()).filter { it.id !in ids }
    }
}

/** A fragment's MvRx args (the "mvrx:arg" argument), as the chapter-end fragments read them. */
fun <V : Any> argsDelegate(): ReadOnlyProperty<Fragment, V> = com.airbnb.mvrx.args()
