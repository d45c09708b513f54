/*
 * Carries the outcome of one payment back to the caller as a numeric code plus a message. It is
 * Serializable, so it can travel as an intent extra under KEY. The codes are grouped by hundreds:
 * 2xx for a flow that ran, 3xx for the client, 400 for input, 503 for failure and 600 for anything
 * else.
 */
package com.vallenix.payment;

import java.io.Serializable;

public class PaymentResult implements Serializable {

    public static final String KEY = "PaymentResult";
    
    /** 支付成功 */
    public static final int PAYMENT_OK = 200;
    /** 取消支付 */
    public static final int PAYMENT_CANCEL = 201;
    /** 支付结果不确定 */
    public static final int PAYMENT_UNCERTAIN = 202;

    
    /** 不支持的客户端 */
    public static final int PAYMENT_UNSUPPORT_CLIENT = 301;
    
    /** 无效的参数 */
    public static final int PAYMENT_INVALID_PARAM = 400;
    
    /** 支付失败 */
    public static final  int PAYMENT_FAILED = 503;
    
    /** 未知异常 */
    public static final int PAYMENT_UNKNOWN = 600;
    
    
    
    public int code;
    
    public String errorMessage;
    
    public PaymentResult(int code, String errorMessage) {
        this.code = code;
        this.errorMessage = errorMessage;
    }
}
