/*
 * Wraps one media item, a video or an image according to its type, and exposes it through the
 * ContentLink interface. Most of the interface methods return fixed values here, so only the URL,
 * cover image and image check carry data.
 */
package com.vallenix.android.zebramath.lesson2.lesson.data;

import com.zensazo.android.common.data.BaseData;

import unnamed.ContentLink;

public class MediaInfo extends BaseData implements ContentLink {
    public static final int TYPE_VIDEO = 1;
    public static final int TYPE_IMAGE = 2;

    int type;

    String url;

    String jumpUrl;

    String coverImageUrl;

    public int getType() {
        return type;
    }

    /**
     * Always 0, so every media item reports the same id through ContentLink.
     */
    @Override
    public int getId() {
        return 0;
    }

    @Override
    public String getUrl() {
        return url;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    @Override
    public String getCoverImageUrl() {
        return coverImageUrl;
    }

    /**
     * Any type other than TYPE_IMAGE, including TYPE_VIDEO and unknown values, counts as not an
     * image.
     */
    @Override
    public boolean isImageType() {
        return type == TYPE_IMAGE;
    }

    /**
     * With no native or web URL and clickable returning false, the item never acts as a link
     * through ContentLink; jumpUrl is reachable only through getJumpUrl.
     */
    @Override
    public String nativeUrl() {
        return null;
    }

    @Override
    public String webUrl() {
        return null;
    }

    @Override
    public boolean clickable() {
        return false;
    }
}
