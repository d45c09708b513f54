/*
 * Maps integer product ids to constants. Any unmatched id resolves to blackhole.
 */
package com.bramenia.android.common.model;

/**
 * blackhole: 未知产品
 */
public enum ProductType {

    ape(111),
    solar(211),
    tutor(311),
    blackhole(-1);

    public final int productId;

    ProductType(int id) {
        this.productId = id;
    }

    /**
     * Runs a linear scan over values(). For example, 211 gives solar and 5 gives blackhole.
     */
    public static ProductType of(int id) {
        for (ProductType product : ProductType.values()) {
            if (product.productId == id) {
                return product;
            }
        }
        return blackhole;
    }
}
