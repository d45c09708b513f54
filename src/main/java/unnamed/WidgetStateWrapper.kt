package unnamed

import com.vallenix.tutor.live.engine.common.userdata.widget.WidgetEvent
import com.vallenix.tutor.live.engine.common.userdata.widget.WidgetState

//各种Widget状态的保存类
internal class WidgetStateWrapper @JvmOverloads constructor(var widgetState: WidgetState<*>, val events: MutableList<WidgetEvent> = ArrayList()) {
    fun getState(): WidgetState<*> = widgetState

    fun add(event: WidgetEvent) {
        events.add(event)
    }

    /** A new state already holds what the earlier events did, so they are dropped with the old state. */
    fun replaceState(state: WidgetState<*>) {
        widgetState = state
        events.clear()
    }
}
