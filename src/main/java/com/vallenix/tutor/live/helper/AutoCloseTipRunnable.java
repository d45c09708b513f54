/*
 * Runnable that clears the auto-close slot (priority 7) in the given StatusTipHelper's active
 * flags and hides its whole tip container.
 */
package com.vallenix.tutor.live.helper;

import android.view.View;

public final class AutoCloseTipRunnable implements Runnable {
    final StatusTipHelper helper;

    public AutoCloseTipRunnable(StatusTipHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void run() {
        helper.priorityActive[StatusTipHelper.STATUS_TIP.ROOM_AUTO_CLOSE.getPriority()] = false;
        helper.container.setVisibility(View.GONE);
    }
}
