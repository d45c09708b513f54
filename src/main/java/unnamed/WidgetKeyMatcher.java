package unnamed;

import com.vallenix.tutor.live.engine.conan.widget.WidgetKey;

/**
 * Recognises the widget keys the room acts on by their orgId and widgetId.
 */
public final class WidgetKeyMatcher {

    private WidgetKeyMatcher() {
    }

    /** The keynote-zone (课件云图) widget: orgId 4, widgetId 3, as KeynoteZoneLiveWidgetState is tagged. */
    public static boolean isKeynoteZoneKey(WidgetKey key) {
        return key != null && key.getOrgId() == 4 && key.getWidgetId() == 3;
    }

    /** The coin widget: orgId 3, widgetId 17 (beside the pointer, 3/16). */
    public static boolean isCoinKey(WidgetKey key) {
        return key != null && key.getOrgId() == 3 && key.getWidgetId() == 17;
    }

    /** The treasure-box widget: orgId 3, widgetId 18. */
    public static boolean isBoxKey(WidgetKey key) {
        return key != null && key.getOrgId() == 3 && key.getWidgetId() == 18;
    }
}
