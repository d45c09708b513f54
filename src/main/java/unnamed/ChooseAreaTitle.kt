/*
 * Gives a fixed prompt as the title when no area is chosen, otherwise the first chosen area's
 * name.
 */
package unnamed

import com.vallenix.android.zebramath.logistics.viewmodel.AreaState

object ChooseAreaTitle : (AreaState) -> String? {
    override fun invoke(state: AreaState): String? {
        return when {
            state.areaList.isNullOrEmpty() -> "请选择所在省市"
            else -> state.areaList!!.first().name
        }
    }
}
