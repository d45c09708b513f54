// Stand-in for the Tencent LiteAV com.tencent.rtmp.TXLivePlayConfig: keeps the settings; the stand-in player reads none.
package com.tencent.rtmp;

public class TXLivePlayConfig {
    String cacheFolderPath;
    boolean enableMessage;

    public void setCacheFolderPath(String path) {
        cacheFolderPath = path;
    }

    public void setEnableMessage(boolean enable) {
        enableMessage = enable;
    }
}
