package unnamed;

/**
 * Clear callback that quits the database looper once the table is empty. The started check makes a
 * second call a no-op.
 */
public final class ChatMsgCache$1 implements ChatMsgCache.Callback2<Void> {
    public ChatMsgCache$1(ChatMsgCache chatMsgCache) {
        this.cache = chatMsgCache;
    }

    @Override
    public final void onComplete() {
        ChatMsgCache cache = this.cache;

        if (cache.started) {
            cache.dbLooper.quit();
            cache.started = false;
            cache.pendingList = null;
        }
    }

    final ChatMsgCache cache;
}
