/*
 * Keys config widget data by its widget's orgId and widgetId.
 */
package unnamed

import com.vallenix.tutor.live.engine.common.userdata.widget.WidgetConfig
import com.vallenix.tutor.live.engine.common.userdata.widget.WidgetData

class WidgetConfigRegistry : WidgetDataRegistry<WidgetPayloadSource<WidgetData>, WidgetData>() {

    override fun keyOf(source: WidgetPayloadSource<WidgetData>): WidgetDataKey {
        // Any other source type throws ClassCastException here.
        source as WidgetConfig
        return WidgetDataKey(source.widgetKey.orgId, source.widgetKey.widgetId)
    }

    override fun keyFromTag(tag: WidgetDataTag): WidgetDataKey {
        // Tags must carry exactly the two ids keyOf builds, in the same order.
        if (tag.keys.size != 2) {
            throw RuntimeException("config data WidgetDataTag keys must has two item")
        }
        return WidgetDataKey(*tag.keys)
    }

}
