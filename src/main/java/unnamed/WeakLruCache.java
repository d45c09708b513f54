/*
 * Two-tier cache in which a strong LruCache holds recent values, and values it evicts move to a
 * map of weak references until the garbage collector clears them. Cleared references arrive on the
 * ReferenceQueue, and their map entries are purged at the start of each put and get. Every public
 * method synchronises on the instance.
 */
package unnamed;

import android.support.v4.util.LruCache;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.HashMap;

class WeakLruCache<K, V> {
    final HashMap<K, WeakEntry<K, V>> entries;
    private final LruCache<K, V> cache;
    ReferenceQueue<V> queue;

    WeakLruCache() {
        entries = new HashMap();
        queue = new ReferenceQueue();
        // sizeOf returns 1, so the limit is 4194304 entries unless a subclass overrides it.
        cache = new LruCache<K, V>(4194304) {
            public final int sizeOf(K key, V value) {
                return WeakLruCache.this.sizeOf(value);
            }

            public final void entryRemoved(boolean evicted, K key, V oldValue, V newValue) {
                // Values evicted from the LRU stay reachable through a weak reference
                if (newValue == null) {
                    // newValue is null on eviction or removal; when put replaces a value, the old
                    // one is simply dropped.
                    WeakLruCache.this.entries.put(key, new WeakEntry(key, oldValue, WeakLruCache.this.queue));
                }

            }

            // Returning null means a miss is never filled in by the LRU itself.
            public final V create(K key) {
                return null;
            }
        };
    }

    private void purgeQueue() {
        for (WeakEntry<K, V> entry = (WeakEntry) this.queue.poll(); entry != null; entry = (WeakEntry) this.queue.poll()) {
            this.entries.remove(entry.key);
        }

    }

    protected int sizeOf(V value) {
        return 1;
    }

    public final synchronized V put(K key, V value) {
        this.purgeQueue();
        if (key != null && value != null) {
            return this.cache.put(key, value);
        }
        return null;
    }

    /**
     * A value found only in the weak map is returned without being put back into the LRU.
     */
    public final synchronized V get(K key) {
        this.purgeQueue();
        V result = this.cache.get(key);
        if (result != null) {
            return result;
        } else {
            WeakEntry<K, V> entry = this.entries.get(key);
            return entry == null ? null : entry.get();
        }
    }

    public final synchronized void clear() {
        // evictAll reports each value as removed, which adds it to the weak map, so the map must
        // be cleared afterwards.
        this.cache.evictAll();
        this.entries.clear();
        // A new queue means references enqueued from before the clear cannot purge entries added
        // later under the same key.
        this.queue = new ReferenceQueue();
    }

    /**
     * Keeps the key so purgeQueue can drop the map entry once the value has been collected.
     */
    static final class WeakEntry<K, V> extends WeakReference<V> {
        K key;

        public WeakEntry(K key, V referent, ReferenceQueue<V> q) {
            super(referent, q);
            this.key = key;
        }
    }
}
