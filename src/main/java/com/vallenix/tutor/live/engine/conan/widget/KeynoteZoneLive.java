/*
 * Reads the on/off state of the keynote zone widget from a room's global widget states.
 * getKeynoteZoneLiveWidgetState scans those states for a keynote zone key and parses that widget's
 * data, and callers compare the resulting state against CLOSED (0) or OPENED (100).
 */
package com.vallenix.tutor.live.engine.conan.widget;

import com.vallenix.tutor.live.common.data.BaseData;
import com.vallenix.tutor.live.engine.conan.large.RoomInfo;

import unnamed.WidgetDataParser;
import unnamed.WidgetKeyMatcher;

public class KeynoteZoneLive extends BaseData {

    /**
     * 课件云图开启状态 0 关闭
     */
    public static final int CLOSED = 0;

    /**
     * 课件云图开启状态 100 开启
     */
    public static final int OPENED = 100;

    public int state;

    /**
     * 获取KeynoteZoneLive的最新Widget状态
     */
    public static KeynoteZoneLive getKeynoteZoneLiveWidgetState(RoomInfo roomInfo) {
        // A room with no global states gives null, and so does a room with no matching key.
        if (roomInfo.globalWidgetState != null) {
            for (WidgetState globalWidget : roomInfo.globalWidgetState) {
                if (WidgetKeyMatcher.isKeynoteZoneKey(globalWidget.getWidgetKey())) {
                    // Only the first matching widget is read; any later match is ignored.
                    return KeynoteZoneLive.parse(globalWidget);
                }
            }
        }
        return null;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public static KeynoteZoneLive parse(WidgetState ws) {
        return WidgetDataParser.parseData(ws.getData(), KeynoteZoneLive.class);
    }
}
