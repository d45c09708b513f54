/*
 * WebFrogData record that also stores an app download URL under extra "downloadUrl".
 */
package com.vallenix.android.zebramath.lesson2.frog.data;

public class WebFrogDataWithDownload extends WebFrogData {
    public WebFrogDataWithDownload(String webUrl, String appDownloadUrl, String... frogPageTypes) {
        super(webUrl, frogPageTypes);
        this.extra("downloadUrl", appDownloadUrl);
    }
}
