/*
 * Base contract for replay caches: store byte arrays under a string key and look them up by that
 * key.
 */
package unnamed;

public abstract class ReplayCache2 {
    public abstract void put(String key, byte[] data);

    public abstract byte[] get(String key);
}
