/*
 * Holds a dialog's title, content and two button labels, plus the onConfirm and onCancel strings
 * for its two outcomes.
 */
package com.vallenix.tutor.live.module.webapp.jsinterface.bean;

import com.vallenix.tutor.live.module.webkits.jsinterface.bean.LiveBaseBean;

public class DialogBean extends LiveBaseBean {

    public String title;
    public String content;
    public String confirmButtonText;
    public String cancelButtonText;

    public String onConfirm;
    public String onCancel;
}
