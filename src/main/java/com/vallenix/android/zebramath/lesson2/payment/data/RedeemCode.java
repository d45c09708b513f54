/*
 * Holds one redeem code string with a plain getter and setter.
 */
package com.vallenix.android.zebramath.lesson2.payment.data;

import com.zensazo.android.common.data.BaseData;

public class RedeemCode extends BaseData {

    String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
