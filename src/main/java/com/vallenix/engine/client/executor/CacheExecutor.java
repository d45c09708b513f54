package com.vallenix.engine.client.executor;

/**
 * The executor the live client config holds for the native engine's cache requests.
 */
public class CacheExecutor {
}
