package com.zensazo.android.common.frog.data;

/**
 * The "/event/&lt;page&gt;/enter" record a screen logs when it opens.
 */
public class ActivityEnterEvent extends FrogData {
    public ActivityEnterEvent(String page) {
        super("/event", page, "enter");
    }
}
