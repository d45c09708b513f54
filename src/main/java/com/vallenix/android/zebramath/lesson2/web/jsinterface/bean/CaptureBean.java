/*
 * Payload bean holding a float array of rectangle ratios and a read-only upload flag.
 */
package com.vallenix.android.zebramath.lesson2.web.jsinterface.bean;

import com.google.gson.annotations.SerializedName;

public class CaptureBean extends BaseBean {

    /**
     * Gson fills this from the JSON key rect; the getter returns the same array, not a copy.
     */
    @SerializedName("rect")
    private float[] rectRatios;
    private boolean upload;

    public float[] getRectRatios() {
        return rectRatios;
    }

    public void setRectRatios(float[] rectRatios) {
        this.rectRatios = rectRatios;
    }

    public boolean isUpload() {
        return upload;
    }
}
