// Stand-in for the Huawei game SDK com.huawei.android.hwgamesdk.NoExtAPIException.
package com.huawei.android.hwgamesdk;

public class NoExtAPIException extends Exception {
    public NoExtAPIException(String message) {
        super(message);
    }
}
