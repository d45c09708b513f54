/*
 * Clear callback that stops the cache: when the clear result arrives it quits dbLooper, marks the
 * cache not started and drops pendingList, and does nothing if the cache is already stopped.
 */
package unnamed;

public final class ChatMsgCacheStopCallback implements ChatMsgCache.Callback2<Void> {
    public ChatMsgCacheStopCallback(ChatMsgCache chatMsgCache) {
        this.cache = chatMsgCache;
    }

    @Override
    public final void onComplete(Void result) {
        if (cache.started) {
            // Looper.quit discards any messages still queued, so later writes or queries never
            // run.
            cache.dbLooper.quit();
            cache.started = false;
            cache.pendingList = null;
        }
    }

    final ChatMsgCache cache;
}
