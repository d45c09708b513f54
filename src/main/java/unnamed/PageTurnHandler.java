/*
 * Handler that turns a PageStateSource to the page in arg1 when a message with what 111 arrives.
 * It holds the source weakly so queued messages don't keep it alive, and drops messages once it is
 * collected.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 处理翻页消息的handler
 */

public final class PageTurnHandler extends Handler {

    private WeakReference<KeynoteContracts.PageStateSource> target;

    public PageTurnHandler(KeynoteContracts.PageStateSource source) {
        this.target = new WeakReference<>(source);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        KeynoteContracts.PageStateSource source = target.get();
        if (source == null) {
            return;
        }

        if (msg.what == 111) {
            source.turn2Page(msg.arg1);
        }
    }
}
