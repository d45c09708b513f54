/*
 * Holds a URL and its query map sent by the web page. isValid checks that both are present before
 * they are used.
 */
package com.vallenix.tutor.live.module.webapp.jsinterface.bean;

import com.vallenix.tutor.live.module.webkits.jsinterface.bean.LiveBaseBean;

import java.util.Map;

import unnamed.StrUtils;

public class H5WebAppBean extends LiveBaseBean {

    private String url;
    private Map<String, String> query;

    public String getUrl() {
        return url;
    }

    public Map<String, String> getParams() {
        return query;
    }

    /**
     * An empty query map still counts as valid; only a null map or an empty url, per StrUtils,
     * fails.
     */
    public boolean isValid() {
        return StrUtils.isNotEmpty(url) && getParams() != null;
    }

    @Override
    public String toString() {
        return "url = " + url + "; query = " + query;
    }
}
