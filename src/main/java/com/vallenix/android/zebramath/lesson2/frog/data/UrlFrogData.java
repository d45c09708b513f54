/*
 * Log record adding a URL as extra "url" to the given page-type path.
 */
package com.vallenix.android.zebramath.lesson2.frog.data;

import com.zensazo.android.common.frog.data.FrogData;

public class UrlFrogData extends FrogData {
    public UrlFrogData(String url, String... frogPageTypes) {
        super(frogPageTypes);
        this.extra("url", url);
    }
}
