/*
 * Forwards native log lines to an ILogger. Levels 1 to 4 pass through unchanged, and any other
 * level is sent as 5.
 */
package com.vallenix.engine.client.executor;

import com.vallenix.engine.sdk.api.ILogger;

public class LogExecutor {
    private final ILogger logger;
    public LogExecutor(ILogger logger) {
        this.logger = logger;
    }

    public synchronized void onLogMessage(int level, String log) {
        switch (level) {
            case 1:
                logger.onLogMessage(1, log);
                break;
            case 2:
                logger.onLogMessage(2, log);
                break;
            case 3:
                logger.onLogMessage(3, log);
                break;
            case 4:
                logger.onLogMessage(4, log);
                break;
            // For example, level 0 or 7 is logged as 5.
            default:
                logger.onLogMessage(5, log);
                break;
        }
    }
}
