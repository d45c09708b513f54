// Stand-in for the old WeChat SDK com.tencent.mm.sdk.modelbase.BaseReq (not served; the new opensdk does the work).
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
}
