package com.vallenix.tutor.live.data.style;

import com.vallenix.tutor.live.common.data.BaseData;

import java.util.ArrayList;
import java.util.List;

/**
 * One version of the chat styles, as the style API sends it: a style item per item type.
 */
public class ChatStyle extends BaseData {

    private long version;
    private List<ChatStyleItem> styleItems = new ArrayList<>();

    public long getVersion() {
        return version;
    }

    public List<ChatStyleItem> getStyleItems() {
        return styleItems;
    }

    /** The item of that type, or defaultValue when this version has none. */
    public ChatStyleItem getStyle(int itemType, ChatStyleItem defaultValue) {
        if (styleItems != null) {
            for (ChatStyleItem item : styleItems) {
                if (item != null && item.getType() == itemType) {
                    return item;
                }
            }
        }
        return defaultValue;
    }
}
