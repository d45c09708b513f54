package com.vallenix.engine.sdk.api;

/**
 * Receives the live client's log lines with their level (1 to 5).
 */
public interface ILogger {

    void onLogMessage(int level, String log);
}
