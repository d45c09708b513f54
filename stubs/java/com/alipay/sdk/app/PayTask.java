// Stand-in for the Alipay SDK com.alipay.sdk.app.PayTask: no Alipay here, every payment answers cancelled (unpaid).
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /** Answers as Alipay does when the user backs out: status 6001, nothing paid. */
    public String pay(String orderInfo, boolean isShowPayLoading) {
        return "resultStatus={6001};memo={用户中途取消};result={}";
    }
}
