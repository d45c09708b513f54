/*
 * Log record adding the banner id as extra "bannerId" to the given page-type path.
 */
package com.vallenix.android.zebramath.lesson2.frog.data;

import com.zensazo.android.common.frog.data.FrogData;

public class BannerFrogData extends FrogData {
    public BannerFrogData(int bannerId, String... frogPageTypes) {
        super(frogPageTypes);
        this.extra("bannerId", bannerId);
    }
}
