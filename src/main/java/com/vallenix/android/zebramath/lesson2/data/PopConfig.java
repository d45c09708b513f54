/*
 * Config for type 3: whether to pop, and the image URL to show.
 */
package com.vallenix.android.zebramath.lesson2.data;

public class PopConfig extends BaseConfig {
    private boolean pop;
    private String imageUrl;

    public PopConfig() {
    }

    public boolean isPop() {
        return this.pop;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }
}
