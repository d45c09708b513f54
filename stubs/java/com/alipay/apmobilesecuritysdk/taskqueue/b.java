// Stand-in for the Alipay security SDK's task queue com.alipay.apmobilesecuritysdk.taskqueue.b (obfuscated names as its drain runnable c uses them).
package com.alipay.apmobilesecuritysdk.taskqueue;

import java.util.concurrent.LinkedBlockingDeque;

public class b {
    /** The queued tasks. */
    final LinkedBlockingDeque<Runnable> c = new LinkedBlockingDeque<>();

    /** Called by the drain when it ends; nothing is waiting on it here. */
    static void access$7500(b queue) {
    }
}
