/*
 * Read-only payload bean carrying a local file path, a progress-tips flag and a trigger string
 * beside the inherited callback.
 */
package com.vallenix.android.zebramath.lesson2.web.jsinterface.bean;

public class UploadImageBean extends BaseBean {

    private static final long serialVersionUID = 6863194280309338519L;

    private String localPath;
    /**
     * Under Gson's default naming, the JSON key is isShowProgressTips, with the is prefix
     * included.
     */
    private boolean isShowProgressTips;
    private String trigger;

    public String getLocalPath() {
        return localPath;
    }

    public boolean isShowProgressTips() {
        return isShowProgressTips;
    }

    public String getTrigger() {
        return trigger;
    }
}
