/*
 * Pairs a module name with the media items, videos or images, that are shown under it.
 */
package com.vallenix.android.zebramath.lesson2.lesson.data;

import com.zensazo.android.common.data.BaseData;

import java.util.List;

public class DisplayModule extends BaseData {
    private String name;
    private List<MediaInfo> mediaInfos;

    public String getName() {
        return name;
    }

    public List<MediaInfo> getMediaInfos() {
        return mediaInfos;
    }
}
