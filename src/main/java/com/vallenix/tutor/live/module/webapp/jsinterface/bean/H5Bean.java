/*
 * Holds a URL sent by the web page, read through getUrl and shown by toString.
 */
package com.vallenix.tutor.live.module.webapp.jsinterface.bean;

import com.vallenix.tutor.live.module.webkits.jsinterface.bean.LiveBaseBean;

public class H5Bean extends LiveBaseBean {

    private String url;

    public String getUrl() {
        return url;
    }

    @Override
    public String toString() {
        return "url = " + url;
    }
}
