/*
 * Holds the text of a toast sent by the web page, read through getContent.
 */
package com.vallenix.tutor.live.module.webapp.jsinterface.bean;

import com.vallenix.tutor.live.module.webkits.jsinterface.bean.LiveBaseBean;

public class ToastBean extends LiveBaseBean {

    private String content;

    public String getContent() {
        return content;
    }
}
