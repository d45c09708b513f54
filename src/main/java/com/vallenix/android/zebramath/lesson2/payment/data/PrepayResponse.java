/*
 * Reply to a prepay request: the payment id for looking the result up later and string parameters
 * for the chosen pay channel.
 */
package com.vallenix.android.zebramath.lesson2.payment.data;

import com.zensazo.android.common.data.BaseData;

import java.util.Map;

public class PrepayResponse extends BaseData {

    private int returnCode;

    private int paymentId;

    private Map<String, String> prepayParams;

    public int getPaymentId() {
        return paymentId;
    }

    public Map<String, String> getPrepayParams() {
        return prepayParams;
    }

}
