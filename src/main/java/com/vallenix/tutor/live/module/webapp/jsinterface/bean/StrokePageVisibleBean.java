/*
 * A bean that holds a stroke page id and whether that page is visible; toString prints both
 * fields.
 */
package com.vallenix.tutor.live.module.webapp.jsinterface.bean;

import com.vallenix.tutor.live.module.webkits.jsinterface.bean.LiveBaseBean;

public class StrokePageVisibleBean extends LiveBaseBean {

    public int strokePageId;

    public boolean visible;

    @Override
    public String toString() {
        return "strokePageId = " + strokePageId + ", visible = " + visible;
    }
}
