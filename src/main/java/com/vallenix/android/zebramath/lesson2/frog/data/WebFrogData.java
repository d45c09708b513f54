/*
 * Log record adding a web page URL as extra "webUrl" to the given page types.
 */
package com.vallenix.android.zebramath.lesson2.frog.data;

import com.zensazo.android.common.frog.data.FrogData;

public class WebFrogData extends FrogData {
    public WebFrogData(String webUrl, String... frogPageTypes) {
        super(frogPageTypes);
        this.extra("webUrl", webUrl);
    }
}
