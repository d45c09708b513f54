// Stand-in for the Tencent LiteAV com.tencent.rtmp.TXVodPlayConfig: keeps the settings; the stand-in player reads the progress interval.
package com.tencent.rtmp;

import java.util.Map;

public class TXVodPlayConfig {
    String cacheFolderPath;
    int maxCacheItems;
    Map<String, String> headers;
    boolean enableAccurateSeek = true;
    int progressInterval = 500;
    int connectRetryCount = 3;
    int playerType;

    public void setCacheFolderPath(String path) {
        cacheFolderPath = path;
    }

    public void setMaxCacheItems(int maxCacheItems) {
        this.maxCacheItems = maxCacheItems;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    public void setEnableAccurateSeek(boolean enable) {
        enableAccurateSeek = enable;
    }

    public void setConnectRetryCount(int count) {
        connectRetryCount = count;
    }

    public void setPlayerType(int playerType) {
        this.playerType = playerType;
    }

    public void setProgressInterval(int intervalMs) {
        if (intervalMs > 0) progressInterval = intervalMs;
    }
}
