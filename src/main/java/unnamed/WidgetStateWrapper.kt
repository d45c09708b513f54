package unnamed

import com.vallenix.tutor.live.engine.common.userdata.widget.WidgetEvent
import com.vallenix.tutor.live.engine.common.userdata.widget.WidgetState

//各种Widget状态的保存类
internal class WidgetStateWrapper(var widgetState: WidgetState<*>, val events: MutableList<WidgetEvent> = ArrayList())
