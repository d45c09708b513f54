package com.vallenix.android.zebramath.lesson2.lesson.data;

import com.zensazo.android.common.data.BaseData;

/**
 * One promotion row of an enrollment: a tag, its text and the page it opens (may be empty).
 */
public class Extension extends BaseData {
    String tag;
    String title;
    String url;

    public String getTag() {
        return tag;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
