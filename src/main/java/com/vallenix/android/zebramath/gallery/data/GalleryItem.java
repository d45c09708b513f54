/*
 * Carries one gallery image's state through plain getters and setters with no checks. status
 * starts as NONE, showUploadedIcon as false and every string as null. Nothing here keeps status in
 * step with imageId or baseUrl, so callers set each of them themselves.
 */
package com.vallenix.android.zebramath.gallery.data;

import com.zensazo.android.common.data.BaseData;

/**
 * One image of a gallery: a local uri before upload, the image id and base url once uploaded.
 * Passed between screens as JSON.
 */
public class GalleryItem extends BaseData {

    /**
     * A new item starts as NONE.
     */
    public enum Status {
        NONE,
        UPLOADED
    }

    private Status status = Status.NONE;
    /**
     * A display flag kept apart from status, so each can be set independently.
     */
    private boolean showUploadedIcon;
    private String uriString;
    private String imageId;
    private String baseUrl;
    private String previewUrl;

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public boolean isShowUploadedIcon() {
        return showUploadedIcon;
    }

    public void setShowUploadedIcon(boolean showUploadedIcon) {
        this.showUploadedIcon = showUploadedIcon;
    }

    public String getUriString() {
        return uriString;
    }

    public void setUriString(String uriString) {
        this.uriString = uriString;
    }

    public String getImageId() {
        return imageId;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public String getPreviewUrl() {
        return previewUrl;
    }

    public void setPreviewUrl(String previewUrl) {
        this.previewUrl = previewUrl;
    }
}
