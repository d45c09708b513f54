/*
 * Returns the first widget state of a PageState whose data is SpeakingStateWidgetData, typed as
 * such; other user data, a null list or no match gives null.
 */
package unnamed

import com.vallenix.tutor.live.engine.common.userdata.base.IUserData
import com.vallenix.tutor.live.engine.common.userdata.widget.WidgetState
import com.vallenix.tutor.live.engine.common.widget.state.SpeakingStateWidgetData
import com.vallenix.tutor.live.engine.small.userdata.PageState

object SpeakingStateFinder {
    @JvmStatic
    fun findSpeakingState(data: IUserData?): WidgetState<SpeakingStateWidgetData>? {
        if (data !is PageState) {
            return null
        }
        return data.widgetStateList?.firstOrNull { it.widgetData is SpeakingStateWidgetData }?.let {
            if (it.widgetData is SpeakingStateWidgetData) {
                // The cast holds because widgetData was just checked, and the generic type is
                // erased at runtime.
                @Suppress("UNCHECKED_CAST")
                it as WidgetState<SpeakingStateWidgetData>
            } else {
                null
            }
        }
    }
}
