package com.vallenix.tutor.live.data.mark;

import com.vallenix.tutor.live.common.data.BaseData;

/**
 * The body that attaches an uploaded screenshot to a mark.
 */
public class MarkImage extends BaseData {

    private final String imageId;

    public MarkImage(String imageId) {
        this.imageId = imageId;
    }
}
