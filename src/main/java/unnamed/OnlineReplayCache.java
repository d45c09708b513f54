/*
 * Stores replay bytes by key, either in a disk cache shared by all instances or, when that cannot
 * be opened, in a per-instance in-memory LRU cache. The choice is made once in the constructor,
 * and afterwards exactly one of diskCache and memoryCache is non-null.
 */
package unnamed;

import android.util.LruCache;

/**
 * 在线课程的回放缓存
 */
public final class OnlineReplayCache extends ReplayCache2 {
    private final LruCache<String, byte[]> memoryCache;
    private static DiskCacheHelper sharedDiskCache;

    private final DiskCacheHelper diskCache;

    public OnlineReplayCache() {
        diskCache = openSharedDiskCache();
        if (diskCache != null) {
            // 使用磁盘缓存
            memoryCache = null;
        } else {
            // 使用内存缓存
            int maxSize = (int) (Runtime.getRuntime().maxMemory() / 16);
            memoryCache = new LruCache<String, byte[]>(maxSize) {
                @Override
                protected final int sizeOf(String key, byte[] value) {
                    // Counting array lengths makes the LRU limit above a byte budget, not an entry
                    // count.
                    return value == null ? 0 : value.length;
                }
            };
        }
    }

    /**
     * Synchronized so that concurrent constructors open the disk cache at most once. A failed open
     * leaves it null, and the next construction tries again.
     */
    private static synchronized DiskCacheHelper openSharedDiskCache() {
        if (sharedDiskCache == null) {
            try {
                sharedDiskCache = new DiskCacheHelper("OnlineReplays");
            } catch (Exception e) {
                sharedDiskCache = null;
            }
        }
        return sharedDiskCache;
    }

    @Override
    public final void put(String key, byte[] bytes) {
        if (diskCache != null) {
            diskCache.putBytes(key, bytes);
            return;
        }
        memoryCache.put(key, bytes);
    }

    @Override
    public final byte[] get(String key) {
        return diskCache != null ? diskCache.getBytes(key) : memoryCache.get(key);
    }
}
