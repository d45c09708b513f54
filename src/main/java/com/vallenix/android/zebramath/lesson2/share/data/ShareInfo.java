package com.vallenix.android.zebramath.lesson2.share.data;

import com.zensazo.android.common.data.BaseData;

/**
 * What a web page or the share API asks to share: a link card (title, description, jumpUrl,
 * thumbUrl) or an image (shareUrl, with text), plus the page's own image URL.
 */
public class ShareInfo extends BaseData {
    private String title;
    private String description;
    private String text;
    private String jumpUrl;
    private String thumbUrl;
    private String shareUrl;
    private String imageUrl;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getText() {
        return text;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
