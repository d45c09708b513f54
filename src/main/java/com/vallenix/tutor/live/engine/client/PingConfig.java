package com.vallenix.tutor.live.engine.client;

import com.vallenix.tutor.live.common.data.BaseData;

/**
 * One reachability probe asked for by the engine: the host, how many tries and the time allowed
 * for each try in milliseconds.
 */
public class PingConfig extends BaseData {
    public String host;
    public int count = 1;
    public int timeoutMs = 1000;
}
