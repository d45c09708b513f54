package com.vallenix.android.zebramath.lesson2.data;

/**
 * Chosen by ConfigDeserializer for "type" 4; carries one page URL (e.g. the "how to learn" page).
 */
public class UrlConfig extends BaseConfig {
    private String url;

    public String getUrl() {
        return this.url;
    }
}
