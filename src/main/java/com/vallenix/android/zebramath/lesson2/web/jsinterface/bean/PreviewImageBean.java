/*
 * Read-only payload bean holding a list of url strings, an active int and a needDownload flag
 * beside the inherited callback.
 */
package com.vallenix.android.zebramath.lesson2.web.jsinterface.bean;

import java.util.List;

public class PreviewImageBean extends BaseBean {

    private static final long serialVersionUID = 9155632367689349748L;

    private int active;
    private boolean needDownload;
    private List<String> urls;

    public int getActive() {
        return active;
    }

    public boolean isNeedDownload() {
        return needDownload;
    }

    public List<String> getUrls() {
        return urls;
    }
}
