package com.vallenix.tutor.live.data.oss;

import com.vallenix.tutor.live.common.data.BaseData;

/**
 * Permission to upload one image: the URL to PUT it to, its content type and the id it will have.
 */
public class ImageUploadAuth extends BaseData {

    private String url;
    private String contentType;
    private String imageId;

    public String getUrl() {
        return url;
    }

    public String getContentType() {
        return contentType;
    }

    public String getImageId() {
        return imageId;
    }
}
