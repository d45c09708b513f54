/*
 * Holds prefetched replay data in a disk cache shared by all instances, with no in-memory
 * fallback. The constructor throws IOException when the disk cache cannot be opened, so a
 * constructed instance always has one.
 */
package unnamed;

import java.io.IOException;

/**
 * 预加载的本地缓存
 */
public final class PrefetchReplayCache extends ReplayCache2 {
    private static DiskCacheHelper sharedDiskCache;

    private final DiskCacheHelper diskCache;

    public PrefetchReplayCache() throws IOException {
        diskCache = openSharedDiskCache();
        if (diskCache == null) {
            throw new IOException("create prefetch replay lru cache failure");
        }
    }

    /**
     * Synchronized so the shared disk cache is opened at most once. After a failed open it stays
     * null and is tried again on the next construction.
     */
    private static synchronized DiskCacheHelper openSharedDiskCache() {
        if (sharedDiskCache == null) {
            try {
                sharedDiskCache = new DiskCacheHelper("PrefetchReplays");
            } catch (IOException e) {
                sharedDiskCache = null;
            }
        }
        return sharedDiskCache;
    }

    @Override
    public final void put(String key, byte[] data) {
        if (diskCache != null) {
            diskCache.putBytes(key, data);
        }
    }

    @Override
    public final byte[] get(String key) {
        return diskCache != null ? diskCache.getBytes(key) : null;
    }
}
