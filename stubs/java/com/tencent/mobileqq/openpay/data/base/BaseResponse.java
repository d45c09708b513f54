// Stand-in for the QQ wallet SDK com.tencent.mobileqq.openpay.data.base.BaseResponse.
package com.tencent.mobileqq.openpay.data.base;

public abstract class BaseResponse {
    public int retCode = -1;

    public boolean isSuccess() {
        return retCode == 0;
    }
}
