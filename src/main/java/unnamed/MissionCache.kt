/*
 * In-memory map from mission id to Mission; adding a repeated id replaces the earlier mission, and
 * unknown ids give null.
 */
package unnamed

import com.vallenix.android.zebramath.mission.data.Mission

object MissionCache {
    private val missions = HashMap<Int, Mission>()

    @JvmStatic
    fun getMission(id: Int) = missions[id]

    @JvmStatic
    fun addMission(mission: Mission) {
        missions[mission.id] = mission
    }

    @JvmStatic
    fun clear() = missions.clear()
}
