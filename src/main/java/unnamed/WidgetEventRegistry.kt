/*
 * Keys event widget data by orgId, widgetId and event type, and can also register classes by their
 * UserDataType codes.
 */
package unnamed

import com.vallenix.tutor.live.engine.common.userdata.widget.WidgetData
import com.vallenix.tutor.live.engine.common.userdata.widget.WidgetEvent

class WidgetEventRegistry : WidgetDataRegistry<WidgetPayloadSource<WidgetData>, WidgetData>() {

    override fun keyOf(source: WidgetPayloadSource<WidgetData>): WidgetDataKey {
        // Other source types throw ClassCastException; tags must list the three ints in this same
        // order.
        source as WidgetEvent
        return WidgetDataKey(
            source.widgetKey.orgId,
            source.widgetKey.widgetId,
            source.widgetEventType
        )
    }

    override fun keyFromTag(tag: WidgetDataTag): WidgetDataKey {
        // Three keys, matching the three ints keyOf builds.
        if (tag.keys.size != 3) {
            throw RuntimeException("event data WidgetDataTag keys must has three item")
        }
        return WidgetDataKey(*tag.keys)
    }

    /**
     * Registers an event data class by its [UserDataType] codes (orgId, widgetId, event type);
     * a class without them is left out.
     */
    fun registerEventClass(dataClass: Class<out WidgetData>) {
        val annotation = dataClass.getAnnotation(UserDataType::class.java) ?: return
        // The codes are used in their given order and count, so only a three-code annotation can
        // match a key from keyOf.
        bindKey(WidgetDataKey(*annotation.value), dataClass)
    }

}
