package unnamed

import com.vallenix.android.zebramath.mission.data.Mission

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
