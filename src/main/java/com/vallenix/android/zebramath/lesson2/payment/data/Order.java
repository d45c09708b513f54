/*
 * Order payload sent to and returned by the order endpoints, covering two kinds of order. The
 * lesson constructor fills pricing, coupon and gift-package fields and marks the source as lesson,
 * while the mall constructor fills only user, address, item list and a total, and marks the source
 * as mall. Server-filled fields such as id, number and status are read back through the getters,
 * with status compared against the STATUS_ constants.
 */
package com.vallenix.android.zebramath.lesson2.payment.data;

import android.support.annotation.Nullable;

import com.vallenix.android.zebramath.logistics.data.OrderItem;
import com.zensazo.android.common.data.BaseData;

import java.util.List;
import java.util.Map;

public class Order extends BaseData {

    /**
     * Payment also compares its status with STATUS_PAID, so both classes share these status
     * values.
     */
    public static final int STATUS_CANCELED = -1;
    public static final int STATUS_PAYING = 1;
    public static final int STATUS_PAID = 2;

    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_REFERRAL = 1;
    public static final int TYPE_GROUP_BUY = 2;

    public static final int SOURCE_TYPE_LESSON = 0;
    public static final int SOURCE_TYPE_MALL = 1;

    int id;
    String number;

    long createdTime;
    long updatedTime;
    long paidTime;
    long expiredTime;

    int userId;
    int type;
    int enrollmentId;
    int semesterId;
    int groupId;
    int specificationId;
    int sourceType;
    int addressId;

    double price;
    double paidFee;
    double couponFee;

    int status;
    List<Integer> couponIds;
    String code;
    String description;

    String keyfrom;

    Map<Integer, Integer> giftPackageId2InvoiceId;

    int tokenFee;
    List<OrderItem> items;

    public Order(int type, int userId, int enrollmentId, int specificationId, int addressId,
                 double price, double paidFee, double couponFee,
                 List<Integer> couponIds, String code, String description,
                 @Nullable String keyfrom,
                 Map<Integer, Integer> giftPackageId2InvoiceId) {
        this.type = type;

        this.userId = userId;

        this.enrollmentId = enrollmentId;
        this.specificationId = specificationId;
        this.addressId = addressId;

        this.price = price;
        this.paidFee = paidFee;
        this.couponFee = couponFee;

        this.couponIds = couponIds;
        this.code = code;
        this.description = description;

        this.keyfrom = keyfrom;
        this.giftPackageId2InvoiceId = giftPackageId2InvoiceId;
        this.sourceType = SOURCE_TYPE_LESSON;
    }

    public Order(int userId, int address, int total, List<OrderItem> items) {
        this.userId = userId;
        this.items = items;
        this.addressId = address;
        // The int total goes into tokenFee, not price; price, paidFee and couponFee stay at 0 for
        // mall orders.
        this.tokenFee = total;
        this.sourceType = SOURCE_TYPE_MALL;
    }

    public int getId() {
        return id;
    }

    public String getNumber() {
        return number;
    }

    /**
     * True only for STATUS_PAID (2); a paying (1) or canceled (-1) order gives false.
     */
    public boolean isPaySuccess() {
        return status == STATUS_PAID;
    }
}
