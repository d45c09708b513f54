/*
 * Banner as returned by the banner API, exposed through ContentLink. Whether a banner is a video
 * or an image is decided by whether videoUrl is empty, and the URL, cover, type and clickability
 * answers all follow from that one test.
 */
package com.vallenix.android.zebramath.lesson2.banner.data;

import com.zensazo.android.common.data.BaseData;

import unnamed.ContentLink;
import unnamed.StringUtils;

public class Banner extends BaseData implements ContentLink {
    private long createdTime;
    private long updatedTime;
    private int appId;
    private int id;
    private long startTime;
    private long endTime;
    private String imageUrl;
    private String videoUrl;
    private String nativeUrl;
    private String webUrl;

    public Banner() {
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public String getVideoUrl() {
        return this.videoUrl;
    }

    public String getWebUrl() {
        return this.webUrl;
    }

    public String getNativeUrl() {
        return this.nativeUrl;
    }

    public long getStartTime() {
        return this.startTime;
    }

    public long getEndTime() {
        return this.endTime;
    }

    public long getUpdatedTime() {
        return this.updatedTime;
    }

    /**
     * Two banners match on their four URLs and start and end times; id, appId, createdTime and
     * updatedTime are not compared.
     */
    public boolean equals(Banner banner) {
        return banner != null && StringUtils.equalsNullSafe(this.imageUrl, banner.imageUrl) && StringUtils.equalsNullSafe(this.videoUrl, banner.videoUrl) && StringUtils.equalsNullSafe(this.webUrl, banner.webUrl) && StringUtils.equalsNullSafe(this.nativeUrl, banner.nativeUrl) && this.startTime == banner.startTime && this.endTime == banner.endTime;
    }

    @Override
    public int getId() {
        return this.id;
    }

    @Override
    public boolean isImageType() {
        // isImageType and clickable share this test, so only image banners are clickable.
        return StringUtils.isEmpty(this.videoUrl);
    }

    @Override
    public String getUrl() {
        // With videoUrl "v" and imageUrl "i" this returns "v"; with no videoUrl it returns "i".
        return StringUtils.isNotEmpty(this.videoUrl) ? this.videoUrl : this.imageUrl;
    }

    @Override
    public String getCoverImageUrl() {
        // For a video banner the image serves as its cover; an image banner has no separate cover
        // and gets "".
        return StringUtils.isNotEmpty(this.videoUrl) ? this.imageUrl : "";
    }

    @Override
    public boolean clickable() {
        return StringUtils.isEmpty(this.videoUrl);
    }

    @Override
    public String nativeUrl() {
        return this.nativeUrl;
    }

    @Override
    public String webUrl() {
        return this.webUrl;
    }
}
