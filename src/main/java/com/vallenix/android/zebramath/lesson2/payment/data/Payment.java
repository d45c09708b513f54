/*
 * Payment body sent by the prepay call and result returned when a payment is looked up by id;
 * isPaySuccess reuses the order's paid status code.
 */
package com.vallenix.android.zebramath.lesson2.payment.data;

import com.zensazo.android.common.data.BaseData;

public class Payment extends BaseData {

    public static final int PAYCHANNEL_ALIPAY_APP = 2310;//alipay app
    public static final int PAYCHANNEL_WEIXIN_APP = 2110;//weixin app

    int id;

    long createdTime;

    long updatedTime;

    long expiredTime;

    int orderId;

    int payChannel;

    double amount;

    int status;

    String transactionId;

    String transactionMsg;

    public Payment(int orderId, int payChannel, double amount) {
        this.orderId = orderId;
        this.payChannel = payChannel;
        this.amount = amount;
    }

    public boolean isPaySuccess() {
        return status == Order.STATUS_PAID;
    }
}
