package com.vallenix.tutor.live.engine;

/**
 * Storage the native replay engine reads and writes through Java, by key.
 */
public interface IStorageCallback {

    byte[] Get(String key);

    void Set(String key, byte[] content, int volatality);
}
