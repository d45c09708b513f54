/*
 * Runs and removes tasks from the given b's field c, first to last, until it is empty; an
 * exception ends the loop, and access$7500 always runs afterward.
 */
package com.alipay.apmobilesecuritysdk.taskqueue;

final class c implements Runnable {
    final b a;

    c(b bVar) {
        this.a = bVar;
    }

    @Override
    public final void run() {
        try {
            android.os.Process.setThreadPriority(0);
            while (!this.a.c.isEmpty()) {
                Runnable pollFirst = (Runnable) this.a.c.pollFirst();
                if (pollFirst != null) {
                    pollFirst.run();
                }
            }
        } catch (Exception unused) {
        } finally {
            b.access$7500(this.a);
        }
    }
}
