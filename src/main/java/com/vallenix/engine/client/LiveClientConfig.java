/*
 * Bundles the executor objects that are handed to nativeCreateLiveClient when a LiveClient is
 * built: HTTP, log, Lark, cache and netstat executors. Each is built once in the constructor and
 * exposed only through getters, so the set does not change after creation.
 */
package com.vallenix.engine.client;

import com.vallenix.engine.client.executor.CacheExecutor;
import com.vallenix.engine.client.executor.HttpExecutor;
import com.vallenix.engine.client.executor.LarkExecutor;
import com.vallenix.engine.client.executor.LogExecutor;
import com.vallenix.engine.client.executor.NetstatExecutor;
import com.vallenix.engine.common.live.network.NetworkRequestGenerator;
import com.vallenix.engine.sdk.api.ILogger;

public class LiveClientConfig {
    private HttpExecutor httpExecutor;
    private LogExecutor logExecutor;

    private LarkExecutor larkExecutor;
    private CacheExecutor cacheExecutor;
    private NetstatExecutor netstatExecutor;

    /**
     * Only the HTTP and log executors take inputs, the request generator and the logger; the other
     * three are built without arguments.
     */
    public LiveClientConfig(NetworkRequestGenerator networkRequestGenerator, ILogger logger) {
        this.httpExecutor = new HttpExecutor(networkRequestGenerator);
        this.logExecutor = new LogExecutor(logger);
        this.larkExecutor = new LarkExecutor();
        this.cacheExecutor = new CacheExecutor();
        this.netstatExecutor = new NetstatExecutor();
    }

    public HttpExecutor getHttpExecutor() {
        return httpExecutor;
    }

    public LogExecutor getLogger() {
        return logExecutor;
    }

    public LarkExecutor getLarkExecutor() {
        return larkExecutor;
    }

    public CacheExecutor getCacheExecutor() {
        return cacheExecutor;
    }

    public NetstatExecutor getNetstatExecutor() {
        return netstatExecutor;
    }
}
