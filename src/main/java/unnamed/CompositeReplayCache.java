/*
 * Chains two replay caches: a read tries the prefetch cache first and falls back to the online
 * cache, and a write goes only to the online cache, so prefetched data is not changed here. Either
 * cache may be null.
 */
package unnamed;

/**
 * 多级回放缓存
 */
public final class CompositeReplayCache extends ReplayCache2 {
    private OnlineReplayCache memoryCache;
    private PrefetchReplayCache prefetchCache;

    public CompositeReplayCache(OnlineReplayCache memoryCache, PrefetchReplayCache prefetchCache) {
        this.memoryCache = memoryCache;
        this.prefetchCache = prefetchCache;
    }

    @Override
    public final void put(String key, byte[] bytes) {
        if (memoryCache != null) {
            memoryCache.put(key, bytes);
        }
    }

    @Override
    public final byte[] get(String key) {
        byte[] bytes = prefetchCache != null ? prefetchCache.get(key) : null;
        if (bytes == null && memoryCache != null) {
            bytes = memoryCache.get(key);
        }
        return bytes;
    }
}
